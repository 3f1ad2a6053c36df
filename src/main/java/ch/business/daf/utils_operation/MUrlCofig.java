package ch.business.daf.utils_operation;

/**
 * All requests interface
 */
public class MUrlCofig {

    /** The system property "daf.server" points both at another server, such as a stand-in on this machine. */
    public static final String FORMAL_servers = System.getProperty("daf.server", "http://203.0.113.10:9095/");
    public static final String LOGISTICS_servers = System.getProperty("daf.server", "http://erp.example/");


    // ext api

    /**
     * Get order logistics information by order number
     */
    public static final String GET_LOGISTICS_API = "ExpressService/NewExpressInformation";

    /**
     * Get order waybill number by order number
     */
    public static final String GET_TRACKINGNUMBER_API = "Order/ExpressService/GetExpressList";

    // end api


    /**
     * Login interface
     */
    public static final String LOGON_API = "UserService.asmx/Login";
    /**
     * Registered distributor interface
     */
    public static final String REGISTERED_DISTRIBUTOR_API = "UserService.asmx/RegisterByInveCode_V2_2";

    /**
     * Registered descendants distributor interface
     */
    public static final String REGISTERED_CHILD_DISTRIBUTOR_API = "UserService.asmx/RegisterByDis";

    /**
     * Get verification code API
     */
    public static final String GET_CODES_API = "UserService.asmx/getNewVerCode";

    /**
     * View the level interface
     */
    public static final String XUANZEJIBIE = "Userservice.asmx/GetLevelCodeByInveCode";

    /**
     * Password reset interface
     */
    public static final String RESET_PASSWORD_API = "UserService.asmx/ResetPassWord";

    /**
     * Change login password API
     */
    public static final String CHANGE_PASSWORD_API = "UserService.asmx/UpdatePassWord";

    /**
     * Reset login password to get the verification code interface
     */
    public static final String RESET_PASSWORD_GET_CODES_API = "UserService.asmx/getRePassVerCode";

    /**
     * Retrieve the user's personal information interface
     */
    public static final String PERSONAL_INFORMATION_API = "UserService.asmx/GetUserInfo";

    /**
     * Sales leaderboard API
     */
    public static final String M_LEADERBOARD_API = "UserService.asmx/TopSale";

    /**
     * Modify avatar interface
     */
    public static final String MODIFY_AVATAR_API = "UserService.asmx/UpdateUserImg";

    /**
     * The interface of the new shipping address
     */
    public static final String NEW_SHIPPING_ADDRESS_API = "UserService.asmx/AddConsignee";

    /**
     * Get all shipping information under an account interface
     */
    public static final String GET_ALL_ADDRESS_API = "UserService.asmx/GetConsignee";

    /**
     * Set to default address interface
     */
    public static final String SET_DEFAULT_ADDRESS_API = "UserService.asmx/ChangeConsigneeStatus";

    /**
     * Delete shipping information interface
     */
    public static final String DELETE_ADDRESS_API = "UserService.asmx/DeleteConsignee";

    /**
     * Get all the table of the city
     */
    public static final String GET_PCD_API = "UserService.asmx/GetAllAddress";

    /**
     * Get default shipping information interface
     */
    public static final String GET_DEFAULT_ADDRESS = "UserService.asmx/GetDefaultConsignee";

    /**
     * Get subordinate users interface
     */
    public static final String GET_MYTEAM_API = "UserService.asmx/GetMyTeam";


    /**
     * Place order interface
     */
    public static final String NEW_ORDER_API = "OrderService.asmx/CreateOrder";

    /**
     * Confirm the receipt interface
     */
    public static final String RECEIPT_API = "OrderService.asmx/OrderEnd";

    /**
     * Cancel order interface
     */
    public static final String CANCEL_ORDER_API = "OrderService.asmx/CancleOrder";

    /**
     * Confirm the failure of the order interface
     */
    public static final String CONFIRM_ORDER_API = "OrderService.asmx/checkFailOrder";
    /**
     * Confirm that the application for a return fails to ratify the interface
     */
    public static final String CONFIRM_REFUND_FAIL_API = "OrderService.asmx/checkFailReturnOrder";
    /**
     * Order approval interface
     */
    public static final String ORDER_REVIEW_API = "OrderService.asmx/checkOrder";

    /**
     * For personal orders, for reconciliation, pending orders, etc.
     */
    public static final String GET_PERSONAL_ORDER = "OrderService.asmx/getOrderByCondition";

    /**
     * Refund interface
     */
    public static final String REFUNDCAUSE_API = "OrderService.asmx/applyReturnOrder";

    /**
     * Agree refund interface
     */
    public static final String REFUND_CHECK_API = "OrderService.asmx/checkReturnOrder";

    /**
     * Cancel refund interface
     */
    public static final String CANCEL_REFUND_API = "OrderService.asmx/CancleReturnOrder";

    /**
     * Get all refund orders interface
     */
    public static final String GET_ALL_REFUND_ORDER_API = "OrderService.asmx/getReturnOrder";

    /**
     * Get the order of the review interface
     */
    public static final String GET_AUDIT_ORDER_API = "OrderService.asmx/getCheckOrder";
    /**
     * Refund audit order interface
     */
    public static final String GET_REFUND_AUDIT_API = "OrderService.asmx/getCheckReturnOrder";
    /**
     * Get the goods interface
     */
    public static final String GET_CARGO_API = "OrderService.asmx/getProductList";
    /**
     * Get the goods interface
     */
    public static final String GET_CARGO_SALE_API = "OrderService.asmx/getProductsSaleByDis";

    /**
     * Get the shipping price interface
     */
    public static final String GET_SHIPPING_API = "OrderService.asmx/getOrderPostage";

    /**
     * Get the Alipay payment data interface
     */
    public static final String GET_ALIPAY_DATA = "Payment.asmx/PayMyAccount";

    /**
     * Reconciliation account query interface
     */
    public static final String M_RECONCILIATIONINQUIRIES_API = "UserService.asmx/getAccounts";

    /**
     * Delete order interface
     */
    public static final String M_DELETEORDER_API = "OrderService.asmx/DeleteOrder";
}
