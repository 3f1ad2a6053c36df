/*
 * Holds two TextView references for one team member row, a name view and a cell view, through
 * plain getter and setter pairs.
 */
package ch.business.daf.utils_viewholder;

import android.widget.TextView;

public class MMyTeamChildViewHolder {

    /**
     * Both fields start null, and each setter overwrites without checks.
     */
    private TextView mMemberName;
    private TextView mMemberCellTex;

    /*
     * @return
     * 提供特定下级的姓名
     * */
    public TextView getmMemberName() {
        return mMemberName;
    }

    /*
* @param
* 提供特定下级的姓名
* */
    public void setmMemberName(TextView mMemberName) {
        this.mMemberName = mMemberName;
    }

    /*
     * @return
     * 提供特定下级的电话
     * */
    public TextView getmMemberCellTex() {
        return mMemberCellTex;
    }

    /*
* @param
* 提供特定下级的电话
* */
    public void setmMemberCellTex(TextView mMemberCellTex) {
        this.mMemberCellTex = mMemberCellTex;
    }

}
