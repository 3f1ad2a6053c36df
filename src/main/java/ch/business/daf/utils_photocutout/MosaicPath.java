package ch.business.daf.utils_photocutout;

import android.graphics.Path;

/**
 * 保存画过的马赛克path和信息
 */
public class MosaicPath {
    //画笔
    public Path drawPath;
    //画笔宽度
    public int paintWidth;
}
