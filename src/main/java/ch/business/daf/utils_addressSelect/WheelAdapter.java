package ch.business.daf.utils_addressSelect;

public interface WheelAdapter 				//滚轮的接口
{
    /**
     * The index runs from zero to getItemsCount minus one.
     */
    String getItem(int index);					//根据索引获得对应的 内容
    
    int getItemsCount();						//获得数据个数
    
    int getMaximumLength();						//获得条目的最大长度
}
