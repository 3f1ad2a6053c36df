/*
 * Sends GET and POST requests through one shared xUtils HttpUtils client and turns each JSON reply
 * into a call on the screen that asked for it. A caller first registers its Activity or Fragment
 * with setBackActivity or setBackFragment on the singleton from getMHttpHelper, then calls a
 * request method; the registered object must implement callBackActivityOrFragment. On reply the
 * code reads the integer "result" field: 1 leads to callBackIsGood with the list that
 * MJSONAnalyControler builds from the raw text, and 0 and -1 are passed to callBackIsFail. A
 * transport failure gives -1 or -2 depending on the method, and the POST variants also close the
 * shared prompt dialog and may toast the server's "msg".
 */
package ch.business.daf.http;

import android.app.Activity;
import android.support.v4.app.Fragment;

import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MJSONAnalyControler;
import ch.business.daf.utils_operation.MJSONAnalyInterf;
import ch.business.daf.utils_operation.MToastUtils;
import ch.business.daf.utils_operation.MUrlCofig;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public class XutilsHttpHelper {

	/**
	 * Single shared instance created lazily by getMHttpHelper; all callers share the same
	 * registered Activity and Fragment, so a later setBackActivity replaces the target for
	 * requests sent afterwards.
	 */
	private static XutilsHttpHelper mHttpHelper;

	/**
	 * Built once in initHttpUtils and reused for all requests, so its timeouts, pool of three
	 * threads and zero retries apply to every call.
	 */
	private HttpUtils mHttpUtils;

	/**自定义解析类*/
	MJSONAnalyControler mJsonAnalyControler;

	/**
	 * Held weakly so this long-lived singleton does not by itself keep a closed screen alive; each
	 * request method reads it once, before sending.
	 */
	private WeakReference<Activity> mRefeBackActivity;
	private WeakReference<Fragment> mRefeBackFragment;

	/**
	 * Must be called before any Activity-based request method: until then the field is null and
	 * the .get() call in those methods throws NullPointerException. The Activity must implement
	 * callBackActivityOrFragment, since replies are delivered by casting it.
	 */
	public void setBackActivity(Activity mBActivity) {

		mRefeBackActivity = new WeakReference<Activity>(mBActivity);
	}

	/**
	 * Same rule for requestServerISPostFragment and getCargoTestList: register first, and the
	 * Fragment must implement callBackActivityOrFragment.
	 */
	public void setBackFragment(Fragment mBackFragment) {

		mRefeBackFragment = new WeakReference<Fragment>(mBackFragment);
	}
	/**
	 * Private, so the only instance comes from getMHttpHelper.
	 */
	private XutilsHttpHelper() {
		initHttpUtils();
	}

	/**
	 * 初始化HttpUtils
	 */
	private void initHttpUtils() {
		// Called only from the private constructor, so the client is created together with the
		// helper; the null checks keep a configured client from being replaced.
		if (mHttpUtils == null) {
			synchronized (XutilsHttpHelper.class) {
				if (mHttpUtils == null) {
					mHttpUtils = new HttpUtils();

					// Read timeout 10000 ms and connect timeout 5000 ms, at most three requests
					// run at once, and replies are decoded as UTF-8.
					mHttpUtils.configSoTimeout(10000);		//设置读取超时时间
					mHttpUtils.configTimeout(5000);			//设置连接超时时间
					mHttpUtils.configRequestThreadPoolSize(3);  // 设置并发线程数
					mHttpUtils.configResponseTextCharset("UTF-8");
					mHttpUtils.configHttpCacheSize(-1); //设置缓存
					mHttpUtils.configCurrentHttpCacheExpiry(0); // 毫秒
					mHttpUtils.configRequestRetryCount(0); // 设置失败重试次数
				}
			}
		}
	}

	/**
	 * Lazy singleton: the first caller constructs the helper inside the class lock, and the inner
	 * null check stops two threads that both saw null from building two instances.
	 */
	public static XutilsHttpHelper getMHttpHelper() {
		if (mHttpHelper == null) {
			synchronized (XutilsHttpHelper.class) {
				if (mHttpHelper == null) {
					mHttpHelper = new XutilsHttpHelper();
				} else {
					return mHttpHelper;
				}
			}
		}
		return mHttpHelper;
	}

	/** 交互请求的回调 */
	public interface callBackActivityOrFragment {
		// 成功接口
		public  void callBackIsGood(List<?> objectList, int what);

		// 失败接口
		public  void callBackIsFail(int type);
	}

	/**
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            请求参数
	 * @param jsonAnalyInterf
	 *            回调解析类
	 * @param what
	 *            回调接口的值
	 */
	public  void requestServerISGet(String url,RequestParams params, final MJSONAnalyInterf jsonAnalyInterf,
                                    final int what) {

		// The target is resolved now, not when the reply arrives; the callback below captures this
		// local, so the Activity stays strongly reachable until the request finishes and a screen
		// registered later does not receive this reply.
		final Activity mBActivity = mRefeBackActivity.get();

		// The path is appended to MUrlCofig.FORMAL_servers, so url must be relative, e.g.
		// "OrderService.asmx/getProductsSaleByDis".
		mHttpUtils.send(HttpRequest.HttpMethod.GET, MUrlCofig.FORMAL_servers+url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}



					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// fastjson's getIntValue gives 0 for a missing "result" key, so a reply
						// without it is reported as failure 0; a value other than 1, 0 or -1
						// produces no callback at all. The reply text is parsed again for each
						// comparison.
						if (JSON.parseObject(responseInfo.result).getIntValue("result") == 1) {
							if (mBActivity != null) {
								((callBackActivityOrFragment) mBActivity).callBackIsGood(
										MJSONAnalyControler.getMJsonControlerHelper()
												.mControler(jsonAnalyInterf, responseInfo.result),what);
							}
						} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == 0) {
							if (mBActivity  != null) {

								((callBackActivityOrFragment)mBActivity ).callBackIsFail(0);
							}
						} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == -1) {
							if (mBActivity  != null) {
								((callBackActivityOrFragment) mBActivity ).callBackIsFail(-1);
							}
						}


					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failure reported by HttpUtils is passed on as -2, which lets GET
						// callers tell it apart from a server reply of -1.
						if (mBActivity  != null) {
							((callBackActivityOrFragment) mBActivity ).callBackIsFail(-2);
						}
					}
				});
	}

	/**
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            请求参数
	 * @param jsonAnalyInterf
	 *            回调解析类
	 * @param what
	 *            回调接口的值
	 */
	public void requestServerISPost(final String url, RequestParams params, final MJSONAnalyInterf jsonAnalyInterf,
			final int what) {
		// Same capture of the Activity as in the GET method; unlike GET, every handled reply here
		// closes the shared prompt dialog, and a transport failure is reported as -1.
		final Activity mBActivity = mRefeBackActivity.get();
		mHttpUtils.send(HttpRequest.HttpMethod.POST, MUrlCofig.FORMAL_servers+url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// Without a parser the reply is only checked for its status, and success
						// calls callBackIsGood with a null list, so the receiver must check
						// objectList before using it.
						if (jsonAnalyInterf != null) {
							if (JSON.parseObject(responseInfo.result).getIntValue("result") == 1) {
								if (mBActivity != null) {

									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();



									// what 为 20 时不弹出提示
									if (what!=20){
										MToastUtils.showCase(mBActivity,JSON.parseObject(responseInfo.result).getString("msg"));
									}

									((callBackActivityOrFragment) mBActivity).callBackIsGood(
											MJSONAnalyControler.getMJsonControlerHelper()
													.mControler(jsonAnalyInterf, responseInfo.result),what);
								}
							} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == 0) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									MToastUtils.showCase(mBActivity,JSON.parseObject(responseInfo.result).getString("msg"));
									((callBackActivityOrFragment) mBActivity).callBackIsFail(0);
								}
							} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == -1) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									MToastUtils.showCase(mBActivity,JSON.parseObject(responseInfo.result).getString("msg"));
									((callBackActivityOrFragment) mBActivity).callBackIsFail(-1);
								}
							}
							else if (url.equals("OrderService.asmx/getProductsSaleByDis")){
								// Replies from this one endpoint count as success for any result
								// value other than 1, 0 or -1; for example result 2 still reaches
								// callBackIsGood with the parsed list, while for other URLs such a
								// value produces no callback.
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();

									if (what!=20){
										MToastUtils.showCase(mBActivity,JSON.parseObject(responseInfo.result).getString("msg"));
									}

									((callBackActivityOrFragment) mBActivity).callBackIsGood(
											MJSONAnalyControler.getMJsonControlerHelper()
													.mControler(jsonAnalyInterf, responseInfo.result),what);
								}
							}
						}
						else {
							// The what value is not checked in this branch, so the "msg" toast is
							// shown for all three results even when what is 20.
							if (JSON.parseObject(responseInfo.result).getIntValue("result") == 1) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									MToastUtils.showCase(mBActivity,JSON.parseObject(responseInfo.result).getString("msg"));

									((callBackActivityOrFragment) mBActivity).callBackIsGood(null,what);
								}
							} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == 0) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									MToastUtils.showCase(mBActivity,JSON.parseObject(responseInfo.result).getString("msg"));
									((callBackActivityOrFragment) mBActivity).callBackIsFail(0);
								}
							} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == -1) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									MToastUtils.showCase(mBActivity,JSON.parseObject(responseInfo.result).getString("msg"));
									((callBackActivityOrFragment) mBActivity).callBackIsFail(-1);
								}
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure reaches callers as -1, the same code as a server
						// reply of -1, so POST callers cannot tell the two apart from the code
						// alone.
						if (mBActivity != null) {
							// 提示框
							MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
							((callBackActivityOrFragment) mBActivity).callBackIsFail(-1);
						}
					}
				});
	}
	/**
	 *
	 * @param url
	 *            地址
	 * @param params
	 *            请求参数
	 * @param jsonAnalyInterf
	 *            回调解析类
	 * @param what
	 *            回调接口的值
	 */
	public void requestServerISPostLogistics(final String url, RequestParams params, final MJSONAnalyInterf jsonAnalyInterf,
								  final int what) {
		// Same flow as requestServerISPost but against MUrlCofig.LOGISTICS_servers and without any
		// toast.
		final Activity mBActivity = mRefeBackActivity.get();
		mHttpUtils.send(HttpRequest.HttpMethod.POST, MUrlCofig.LOGISTICS_servers+url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						if (jsonAnalyInterf != null) {
							// Evaluates as result == 1 OR (showapi_res_code present AND equal to
							// 0), because && binds tighter than ||. A reply {"showapi_res_code":0}
							// with no result therefore succeeds; the containsKey check is needed
							// because a missing key would also read as 0.
							if (JSON.parseObject(responseInfo.result).getIntValue("result") == 1||JSON.parseObject(responseInfo.result).containsKey("showapi_res_code")&&JSON.parseObject(responseInfo.result).getIntValue("showapi_res_code") == 0) {
								if (mBActivity != null) {

									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();

									((callBackActivityOrFragment) mBActivity).callBackIsGood(
											MJSONAnalyControler.getMJsonControlerHelper()
													.mControler(jsonAnalyInterf, responseInfo.result),what);
								}
							} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == 0) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									((callBackActivityOrFragment) mBActivity).callBackIsFail(0);
								}
							} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == -1) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									((callBackActivityOrFragment) mBActivity).callBackIsFail(-1);
								}
							}
						}
						else {
							// Without a parser only result is checked and the showapi_res_code
							// form of success is not recognised, so a reply like
							// {"showapi_res_code":0} reads result as 0 and goes to
							// callBackIsFail(0).
							if (JSON.parseObject(responseInfo.result).getIntValue("result") == 1) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									((callBackActivityOrFragment) mBActivity).callBackIsGood(null,what);
								}
							} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == 0) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									((callBackActivityOrFragment) mBActivity).callBackIsFail(0);
								}
							} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == -1) {
								if (mBActivity != null) {
									// 提示框
									MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
									((callBackActivityOrFragment) mBActivity).callBackIsFail(-1);
								}
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (mBActivity != null) {
							// 提示框
							MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
							((callBackActivityOrFragment) mBActivity).callBackIsFail(-1);
						}
					}
				});
	}
	/**
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            请求参数
	 * @param jsonAnalyInterf
	 *            回调解析类
	 * @param what
	 *            回调接口的值
	 */
	public  void requestServerISPostFragment(final String url,RequestParams params, final MJSONAnalyInterf jsonAnalyInterf,
			final int what) {


		// Reads the Fragment registered by setBackFragment, not the Activity, so a caller that
		// registered only an Activity cannot use this method.
		final Fragment mBackFragment = mRefeBackFragment.get();

		mHttpUtils.send(HttpRequest.HttpMethod.POST, MUrlCofig.FORMAL_servers+url, params,
				new RequestCallBack<String>() {


					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// Here the dialog is closed before the null check, so it closes even after
						// the Fragment has been collected; the toast is guarded and uses the
						// Fragment's host Activity as context. jsonAnalyInterf is not checked for
						// null in this method and goes to mControler as given.
						if (JSON.parseObject(responseInfo.result).getIntValue("result") == 1) {
							// 提示框
							MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
							if (mBackFragment != null) {
								MToastUtils.showCase(mBackFragment.getActivity(),JSON.parseObject(responseInfo.result).getString("msg"));
							}
							if (mBackFragment != null) {

								((callBackActivityOrFragment)mBackFragment ).callBackIsGood(
										MJSONAnalyControler.getMJsonControlerHelper()
												.mControler(jsonAnalyInterf, responseInfo.result),what);
							}
						} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == 0) {

							// 提示框
							MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
							if (mBackFragment != null) {
								MToastUtils.showCase(mBackFragment.getActivity(),JSON.parseObject(responseInfo.result).getString("msg"));
							}
							if (mBackFragment  != null) {

								// 提示框
								MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
								((callBackActivityOrFragment) mBackFragment).callBackIsFail(0);
							}
						} else if (JSON.parseObject(responseInfo.result).getIntValue("result") == -1) {
							// 提示框
							MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
							if (mBackFragment != null) {
								MToastUtils.showCase(mBackFragment.getActivity(),JSON.parseObject(responseInfo.result).getString("msg"));
							}
							if (mBackFragment != null) {
								// 提示框
								MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
								((callBackActivityOrFragment) mBackFragment).callBackIsFail(-1);
							}
						}


					}

					// A transport failure is reported as -2, as in the GET method.
					@Override
					public void onFailure(HttpException error, String msg) {
						if (mBackFragment != null) {
							// 提示框
							MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
							((callBackActivityOrFragment) mBackFragment).callBackIsFail(-2);
						}
					}

					@Override
					public void onStart() {
						super.onStart();
					}
				});
	}


	/**
	 * 新订单
	 * @param jsonAnalyInterf
	 *            回调解析类

	 */
	public  void getNewOrderTestlist(final MJSONAnalyInterf jsonAnalyInterf) {
		// Makes no request: it passes a null reply to the parser and delivers whatever list it
		// returns synchronously, with the fixed code 1001, to the registered Activity.
		final Activity mBActivity = mRefeBackActivity.get();
		if (mBActivity  != null) {

			((callBackActivityOrFragment)mBActivity ).callBackIsGood(
					MJSONAnalyControler.getMJsonControlerHelper()
							.mControler(jsonAnalyInterf, null),1001);
		}
	}

	/**
	 * 我的团队
	 * @param jsonAnalyInterf
	 *            回调解析类

	 */
	public  void getMyTeamTestList(final MJSONAnalyInterf jsonAnalyInterf) {
		// Same pattern as getNewOrderTestlist with code 1002, delivered to the registered
		// Activity.
		final Activity mBActivity = mRefeBackActivity.get();
		if (mBActivity  != null) {

				((callBackActivityOrFragment)mBActivity).callBackIsGood(
							MJSONAnalyControler.getMJsonControlerHelper()
									.mControler(jsonAnalyInterf, null),1002);
		}
	}

	/**
	 * 货源大厅
	 * @param jsonAnalyInterf
	 *            回调解析类

	 */
	public  void getCargoTestList(final MJSONAnalyInterf jsonAnalyInterf) {
		// Same pattern with code 1003, but delivered to the registered Fragment, so
		// setBackFragment must have been called first.
		final Fragment mBackFragment = mRefeBackFragment.get();
		if (mBackFragment != null) {

			((callBackActivityOrFragment)mBackFragment).callBackIsGood(
					MJSONAnalyControler.getMJsonControlerHelper()
							.mControler(jsonAnalyInterf, null),1003);
		}
	}
	/**
	 * 待审核订单
	 * @param jsonAnalyInterf
	 *            回调解析类

	 */
	public  void getCheckOrderTestList(final MJSONAnalyInterf jsonAnalyInterf) {
		// Same pattern with code 1004 to the Activity; these fixed codes share the what space with
		// request callers, so a receiver can only tell them apart if requests avoid 1001 to 1004.
		final Activity mBActivity = mRefeBackActivity.get();
		if (mBActivity  != null) {

		((callBackActivityOrFragment)mBActivity ).callBackIsGood(
				MJSONAnalyControler.getMJsonControlerHelper()
						.mControler(jsonAnalyInterf, null),1004);
		}
	}

}
