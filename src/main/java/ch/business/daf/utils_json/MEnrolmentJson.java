/*
 * Implements the parser interface but returns null, not a list, for any input.
 */
package ch.business.daf.utils_json;

import ch.business.daf.utils_operation.MJSONAnalyInterf;

import java.util.List;

/**
 * 新增会员
 *
 */
public class MEnrolmentJson implements MJSONAnalyInterf {

	@Override
	public List<?> handleJSON(String mJson) {
		return null;
	}

}
