/*
 * Serializable holder for an interface reply: a result code, a message and a total page count,
 * each stored as given with a getter and setter. The ints are 0 and msg is null until set.
 */
package ch.business.daf.entity;

import java.io.Serializable;

/**
 * 接口返回结果
 */
public class ResultInfo implements Serializable {

    // 结果码
    private int result;
    // 结果信息
    private String msg;
    // 总页数
    private int totalPageCount;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }
}
