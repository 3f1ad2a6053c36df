/*
 * Holds a level TextView and an MDefDistributorListView for one group entry, each stored and read
 * back unchanged through its own getter and setter.
 */
package ch.business.daf.utils_viewholder;

import android.widget.TextView;

import ch.business.daf.customView.MDefDistributorListView;

public class MMyTeamViewHolder {

    private TextView mDistributorLevelTex;
    private MDefDistributorListView mDefDistributorList;

    /**
     * @return
     * 提供分销商等级标识
     *
     */
    public TextView getmDistributorLevelTex() {
        return mDistributorLevelTex;
    }

    /**
     * Accepts any TextView, null included, and getmDistributorLevelTex then returns that same
     * instance.
     */
    public void setmDistributorLevelTex(TextView mDistributorLevelTex) {
        this.mDistributorLevelTex = mDistributorLevelTex;
    }

    /*
     * @return.
     * 提供分销商ListView
     *
     */
    public MDefDistributorListView getmDefDistributorList() {
        return mDefDistributorList;
    }

    /*
     * @param
     * @description provide that Group Item include that instance of distributor listview:MDefDistributorListView.
     *
     * */
    public void setmDefDistributorList(MDefDistributorListView mDefDistributorList) {
        // Overwrites the stored list view reference, and the holder neither creates nor copies it.
        this.mDefDistributorList = mDefDistributorList;
    }


}
