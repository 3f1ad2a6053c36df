/*
 * Holder for the parameters of a payment request, with one String field for each key named in the
 * block comment plus a return URL. Every value, the amount and the signature included, is stored
 * as given; nothing is encoded, validated or signed here, and unset fields stay null.
 */
package ch.business.daf.entity;

public class MAlipayInfo {

    /*
    * it_b_pay
    * service
    * _input_charset
    * payment_type
    * sign_type
    * partner
    * notify_url
    * out_trade_no
    * subject
    * body
    * total_fee
    * seller_id
    * sign
    * */
    private String mIt_b_pay;
    private String mService;
    /**
     * The leading underscore gives accessors named getM_Input_charset and setM_Input_charset,
     * unlike the getm/setm pattern of the other fields.
     */
    private String m_Input_charset;
    private String mPayment_type;
    private String mSign_type;
    private String mPartner;
    private String mNotify_url;
    private String mOut_trade_no;
    private String mSubject;
    private String mBody;
    /**
     * Kept as a String so the amount is held exactly as written, with no float rounding; for
     * example, 0.10 stays the text 0.10.
     */
    private String mTotal_fee;
    private String mSeller_id;
    /**
     * Only stored; this class neither computes it nor checks it against the other fields.
     */
    private String mSign;
	/**
	 * This key is not among those listed in the block comment above.
	 */
	private String mReturn_url;

	public String getmReturn_url() {
		return mReturn_url;
	}

	public void setmReturn_url(String mReturn_url) {
		this.mReturn_url = mReturn_url;
	}

	public String getmIt_b_pay() {
        return mIt_b_pay;
    }

    public void setmIt_b_pay(String mIt_b_pay) {
        this.mIt_b_pay = mIt_b_pay;
    }

    public String getmService() {
        return mService;
    }

    public void setmService(String mService) {
        this.mService = mService;
    }

    public String getM_Input_charset() {
        return m_Input_charset;
    }

    public void setM_Input_charset(String m_Input_charset) {
        this.m_Input_charset = m_Input_charset;
    }

    public String getmPayment_type() {
        return mPayment_type;
    }

    public void setmPayment_type(String mPayment_type) {
        this.mPayment_type = mPayment_type;
    }

    public String getmSign_type() {
        return mSign_type;
    }

    public void setmSign_type(String mSign_type) {
        this.mSign_type = mSign_type;
    }

    public String getmPartner() {
        return mPartner;
    }

    public void setmPartner(String mPartner) {
        this.mPartner = mPartner;
    }

    public String getmNotify_url() {
        return mNotify_url;
    }

    public void setmNotify_url(String mNotify_url) {
        this.mNotify_url = mNotify_url;
    }

    public String getmOut_trade_no() {
        return mOut_trade_no;
    }

    public void setmOut_trade_no(String mOut_trade_no) {
        this.mOut_trade_no = mOut_trade_no;
    }

    public String getmSubject() {
        return mSubject;
    }

    public void setmSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public String getmBody() {
        return mBody;
    }

    public void setmBody(String mBody) {
        this.mBody = mBody;
    }

    public String getmTotal_fee() {
        return mTotal_fee;
    }

    public void setmTotal_fee(String mTotal_fee) {
        this.mTotal_fee = mTotal_fee;
    }

    public String getmSeller_id() {
        return mSeller_id;
    }

    public void setmSeller_id(String mSeller_id) {
        this.mSeller_id = mSeller_id;
    }

    public String getmSign() {
        return mSign;
    }

    public void setmSign(String mSign) {
        this.mSign = mSign;
    }
}
