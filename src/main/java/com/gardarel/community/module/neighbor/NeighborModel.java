/*
 * Fetches neighbourhood posts, news, activities, comments and shop sales, and sends likes,
 * deletions and new comments, all through HttpResultBack. Each reply is turned into a Map and
 * handed to one OnNeighborListReturnListener callback. Each request method builds a fresh HashMap
 * and passes an anonymous HttpTaskListener that captures it, then returns at once; the map is
 * filled later, in onSuccess or NotNet. Most onSuccess handlers URL-decode the reply as UTF-8,
 * parse it as a JSON array and read STATUS from its first object. They then set isSuccess to "1"
 * (ok), "2" (server ERROR text), "3" (any exception) or "4" (no network). The listener given to
 * the constructor is the only state shared by all requests, and it receives every result.
 */
package com.gardarel.community.module.neighbor;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.model.CommonBean;
import com.gardarel.community.model.NeighborInfoBean;
import com.gardarel.community.model.NewsBean;
import com.gardarel.community.model.PartyBean;
import com.gardarel.community.model.ReadilyShootBean;
import com.gardarel.community.model.ShopSalesBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apart from the listener, no per-request state is kept on the instance, so overlapping requests
 * never overwrite each other's maps. A result is identified only by which listener method fires.
 */
public class NeighborModel implements INeighborModel {
	/**
	 * Set once in the constructor and called at the end of every reply handler. Those calls sit
	 * outside the try blocks, so a null listener would make each handler throw
	 * NullPointerException back into HttpResultBack.
	 */
	private OnNeighborListReturnListener mDataReturnListener;
	/**
	 * Each request makes its own local map of the same name, and its callbacks capture that map.
	 * A reply therefore lands in the map of the request that sent it, so results stay separate
	 * even while several requests are in flight.
	 */
	private Map<String, Object> datas;// 传出的数据集

	/**
	 * Replies are pushed straight to this listener, so it must be ready to receive callbacks
	 * before any request method is called.
	 */
	public NeighborModel(OnNeighborListReturnListener listener) {
		this.mDataReturnListener = listener;
	}

	@Override
	public void geNeighborList(final Context context, String id,
			String FBRphone, String ZHphone, String beginTime, String num,
			String FBRLX, String time, String md5) {
		// Each call makes a new map, so a caller still holding an earlier result keeps its
		// own map.
		final Map<String, Object> datas = new HashMap<String, Object>();
		// Returns before the reply arrives. The map stays empty until onSuccess or NotNet runs, so
		// results must be read in returnNeighborResult, not right after this call.
		HttpResultBack.geNeighborList(context, id, FBRphone, ZHphone,
				beginTime, num, FBRLX, time, md5, new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						// The try covers decoding, parsing and bean mapping. For example, an empty
						// top-level array makes get(0) throw IndexOutOfBoundsException, and a
						// first element that is not an object throws ClassCastException; both end
						// as isSuccess "3".
						try {
							// URLDecoder turns each %XX sequence into UTF-8 bytes and each '+'
							// into a space. A '%' not followed by two hex digits throws
							// IllegalArgumentException, which the catch below turns into "3".
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("物业报修数据", contents);
							// Only the first element of the top-level array is read. The reply is
							// expected to look like [{"STATUS":..., "DATA" or "ERROR":...}].
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							// If STATUS is missing, getString returns null and equals throws
							// NullPointerException, which lands in the catch as "3". Any present
							// value other than "1", such as "0", goes to the else branch as "2".
							if (json.getString("STATUS").equals("1")) {
								// 获取json中的data数据
								String data = json.getString("DATA");
								// DATA is read as text and parsed again as an array, mapping each
								// element onto ReadilyShootBean by field name. isSuccess is
								// written only after this succeeds, so a mapping failure never
								// leaves a stale "1".
								List<ReadilyShootBean> mList = JSON.parseArray(
										data, ReadilyShootBean.class);
								datas.put("isSuccess", "1");
								datas.put("result_data", mList);

							} else {
								// If the server omits ERROR, getString gives null and result_msg
								// holds null while isSuccess is still "2".
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							// A localized server-error string is stored, so the caller can show
							// result_msg the same way for codes "2", "3" and "4".
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						// Runs after the try/catch, so exactly one callback fires for every
						// onSuccess, whichever branch was taken.
						mDataReturnListener.returnNeighborResult(datas);
					}

					@Override
					public void NotNet() {
						// NotNet never parses anything. The map gets only isSuccess "4" and the
						// localized network-error text.
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnNeighborResult(datas);
					}
				});
	}

	/**
	 * context is final because the anonymous listener uses it later to look up error strings, so
	 * it is held until the reply arrives.
	 */
	@Override
	public void getNewsList(final Context context, String id, String phone,
			String adType, String beginNum, String endNum, String time,
			String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		HttpResultBack.getNewsList(context, id, phone, adType, beginNum,
				endNum, time, md5, new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							// Logs under the same tag as geNeighborList, so the two replies cannot
							// be told apart by tag alone.
							Log.e("物业报修数据", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							if (json.getString("STATUS").equals("1")) {
								// 获取json中的data数据
								String data = json.getString("DATA");
								// Each element of DATA becomes a NewsBean; the list goes to
								// returnNewsResult under result_data.
								List<NewsBean> mList = JSON.parseArray(data,
										NewsBean.class);
								datas.put("isSuccess", "1");
								datas.put("result_data", mList);

							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnNewsResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnNewsResult(datas);
					}
				});

	}

	@Override
	public void getPartyList(final Context context, String id, String phone,
			String beginNum, String endNum, String time, String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		// Same reply handling as the other list calls. Only the endpoint, the PartyBean type and
		// the returnPartyResult callback differ.
		HttpResultBack.getPartyList(context, id, phone, beginNum, endNum, time,
				md5, new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("活动召集", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							if (json.getString("STATUS").equals("1")) {
								// 获取json中的data数据
								String data = json.getString("DATA");
								List<PartyBean> mList = JSON.parseArray(data,
										PartyBean.class);
								datas.put("isSuccess", "1");
								datas.put("result_data", mList);

							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnPartyResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnPartyResult(datas);
					}
				});
	}

	@Override
	public void getActivityInfo(final Context context, String id, String actId,
			String phone, String time, String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		HttpResultBack.getActivityInfo(context, id, actId, phone, time, md5,
				new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("活动详情", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							if (json.getString("STATUS").equals("1")) {
								// 获取json中的data数据
								String data = json.getString("DATA");
								// This extra value is read from the status object itself, not from
								// DATA. It is passed on as a String under readNum, and is null
								// when the server omits it.
								String readNum = json.getString("YDSL");
								// Uses the same PartyBean type as getPartyList, so result_data is
								// a list even for a single activity.
								List<PartyBean> mList = JSON.parseArray(data,
										PartyBean.class);
								datas.put("isSuccess", "1");
								datas.put("result_data", mList);
								datas.put("readNum", readNum);

							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnActivityInfoResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnActivityInfoResult(datas);
					}
				});
	}

	@Override
	public void getNeighborInfo(final Context context, String id, String actId,
			String phone, String time, String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		HttpResultBack.getNeighborInfo(context, id, actId, phone, time, md5,
				new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("邻里详情", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							// Unlike the other calls, DATA is not read here. The whole decoded
							// array, status object included, is mapped to NeighborInfoBean, so
							// element 0 of result_data is built from the object that carries
							// STATUS.
							if (json.getString("STATUS").equals("1")) {
								// 返回json数据
								List<NeighborInfoBean> mBean = JSON.parseArray(
										contents, NeighborInfoBean.class);
								datas.put("isSuccess", "1");
								datas.put("result_data", mBean);

							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnNeighborInfoResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnNeighborInfoResult(datas);
					}
				});

	}

	@Override
	public void getLikes(final Context context, String id, String actId,
			String action) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		// Only forwards id, actId and action; no time or md5 arguments are sent for this call.
		HttpResultBack.getLikes(context, id, actId, action,
				new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("点赞", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							// A successful reply carries no payload to the caller; the map holds
							// only isSuccess "1".
							if (json.getString("STATUS").equals("1")) {
								datas.put("isSuccess", "1");
							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returenLikes(datas);

					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returenLikes(datas);
					}
				});
	}

	@Override
	public void nerghborDelete(final Context context, String id,
			String FBRphone, String phone, String actId, String time, String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		// Success yields only isSuccess "1"; on failure the caller gets result_msg with the server
		// text or a localized error.
		HttpResultBack.nerghborDelete(context, id, FBRphone, phone, actId,
				time, md5, new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("删除邻里", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							if (json.getString("STATUS").equals("1")) {
								datas.put("isSuccess", "1");
							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returenDeleteNerghbor(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returenDeleteNerghbor(datas);
					}
				});
	}

	@Override
	public void getCommunityCity(final Context context, String ticket) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		// The reply is neither URL-decoded nor parsed. result_data holds the raw text, and
		// isSuccess is "1" for any reply, even one that reports an error inside it, so the
		// callback must parse and check the text itself.
		HttpResultBack.getCommunityCity(context, ticket, new HttpTaskListener() {

			@Override
			public void onSuccess(boolean type, String content) {
				// Logs the raw reply before storing it, so the logged text matches result_data
				// exactly.
				Log.e("getCommunityCity", content);
				try {
					datas.put("isSuccess", "1");
					datas.put("result_data", content);
				} catch (Exception e) {
					e.printStackTrace();

				}
				mDataReturnListener.returnCommunityCityResult(datas);
			}

			@Override
			public void NotNet() {
				datas.put("isSuccess", "4");
				datas.put("result_msg", context.getResources().getString(
						R.string.error_net_msg));
				mDataReturnListener.returnCommunityCityResult(datas);
			}
		});
	}

	@Override
	public void getCommunityLife(final Context context, String ticket,
			String vallidId) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		// Same raw pass-through as getCommunityCity; vallidId is only forwarded to HttpResultBack.
		HttpResultBack.getCommunityLife(context, ticket, vallidId,
				new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						Log.e("getCommunityLife", content);
						try {
							datas.put("isSuccess", "1");
							datas.put("result_data", content);
						} catch (Exception e) {
							e.printStackTrace();

						}
						mDataReturnListener.returnCommunityLifeResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnCommunityLifeResult(datas);
					}
				});

	}

	@Override
	public void getCommentList(final Context context, String id, String actId,
			String phone, String beginTime, String num, String time, String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		// A paged comment fetch: beginTime and num are forwarded unchanged, and paging is handled
		// by the server.
		HttpResultBack.getCommentList(context, id, actId, phone, beginTime,
				num, time, md5, new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("评论列表", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							if (json.getString("STATUS").equals("1")) {
								// 获取json中的data数据
								String data = json.getString("DATA");
								// The extra count is read from the status object, not from DATA,
								// and stored as a String under commentNum. It is null when absent.
								String commentNum = json.getString("PLZS");
								// Comments are mapped to CommonBean, the same type
								// getNeighborCommentList uses, so one adapter can take either
								// list.
								List<CommonBean> mList = JSON.parseArray(data,
										CommonBean.class);
								datas.put("isSuccess", "1");
								datas.put("result_data", mList);
								datas.put("commentNum", commentNum);

							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnCommentListResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnCommentListResult(datas);
					}
				});
	}

	@Override
	public void getNeighborCommentList(final Context context, String id,
			String actId, String phone, String beginTime, String num,
			String time, String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		// Same reply handling as getCommentList, but the endpoint and callback differ, so the two
		// lists never cross callbacks.
		HttpResultBack.getNeighborCommentList(context, id, actId, phone,
				beginTime, num, time, md5, new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("邻里评论列表", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							if (json.getString("STATUS").equals("1")) {
								// 获取json中的data数据
								String data = json.getString("DATA");
								String commentNum = json.getString("PLZS");
								List<CommonBean> mList = JSON.parseArray(data,
										CommonBean.class);
								datas.put("isSuccess", "1");
								datas.put("result_data", mList);
								datas.put("commentNum", commentNum);

							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnNeighborCommentListResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnNeighborCommentListResult(datas);
					}
				});
	}

	@Override
	public void Comment(final Context context, String classType, String id,
			String actId, String phone, String nickName, String name,
			String PLRPhone, String CriticId, String BeCriticId,
			String BeCriticName, String BeCriticNick, String BeCriticPhone,
			String CriticInfo, String CriticTime, String time, String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		// HttpResultBack.Comment takes all these Strings by position. Swapping two arguments still
		// compiles but sends the wrong values, so the order must match that method exactly.
		HttpResultBack.Comment(context, classType, id, actId, phone, nickName,
				name, PLRPhone, CriticId, BeCriticId, BeCriticName,
				BeCriticNick, BeCriticPhone, CriticInfo, CriticTime, time, md5,
				new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");

							// Unlike the other calls, this reply is not logged before parsing.
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							if (json.getString("STATUS").equals("1")) {
								datas.put("isSuccess", "1");
							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnCommentResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnCommentResult(datas);
					}
				});
	}

	@Override
	public void getShopSalesList(final Context context, String id,
			String phone, String beginNum, String endNum, String time,
			String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		HttpResultBack.getShopSalesData(context, id, phone, beginNum, endNum,
				time, md5, new HttpTaskListener() {
					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("促销列表", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							if (json.getString("STATUS").equals("1")) {
								// isSuccess is set to "1" before DATA is parsed. If parsing
								// throws, the catch's put replaces it with "3" and result_data
								// stays unset, so the caller still sees a consistent failure.
								datas.put("isSuccess", "1");
								// 获取json中的data数据
								String data = json.getString("DATA");
								List<ShopSalesBean> mList = JSON.parseArray(
										data, ShopSalesBean.class);
								datas.put("result_data", mList);
							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							// No stack trace is printed here. The only trace is the Log.e of the
							// decoded reply, which is skipped when decoding itself fails.
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnShopSales(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnShopSales(datas);
					}
				});
	}

	@Override
	public void getShopSalesDelData(final Context context, String id,
			String phone, String salesNuber, String time, String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		// salesNuber is forwarded as given. The reply is parsed into the same ShopSalesBean list
		// shape as getShopSalesList.
		HttpResultBack.getShopSalesDelData(context, id, phone, salesNuber,
				time, md5, new HttpTaskListener() {
					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String contents = URLDecoder.decode(content,
									"utf-8");
							Log.e("促销详情", contents);
							JSONObject json = (JSONObject) JSON.parseArray(
									contents).get(0);
							if (json.getString("STATUS").equals("1")) {
								// As in getShopSalesList, "1" is written before parsing and is
								// overwritten by "3" if DATA cannot be mapped.
								datas.put("isSuccess", "1");
								// 获取json中的data数据
								String data = json.getString("DATA");
								List<ShopSalesBean> mList = JSON.parseArray(
										data, ShopSalesBean.class);
								datas.put("result_data", mList);
							} else {
								String error = json.getString("ERROR");
								datas.put("isSuccess", "2");
								datas.put("result_msg", error);
							}

						} catch (Exception e) {
							datas.put("isSuccess", "3");
							datas.put("result_msg", context.getResources()
									.getString(R.string.error_server_msg));
						}
						// Called once per reply, after either branch or the catch has filled the
						// map.
						mDataReturnListener.returenShopSalesDel(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "4");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returenShopSalesDel(datas);
					}
				});
	}

	/**
	 * Each request produces exactly one callback with its own map, and isSuccess is set on every
	 * path. result_data is a bean List for the list and detail calls and the raw reply String for
	 * the two community calls. It is absent for likes, deletion and comment posting, and for codes
	 * "2" to "4".
	 */
	interface OnNeighborListReturnListener {
		void returnNeighborResult(Map<String, Object> result);

		void returnNewsResult(Map<String, Object> result);

		void returnPartyResult(Map<String, Object> result);

		/**
		 * Besides result_data, this map carries readNum on success.
		 */
		void returnActivityInfoResult(Map<String, Object> result);

		void returnNeighborInfoResult(Map<String, Object> result);

		void returenLikes(Map<String, Object> result);

		void returenDeleteNerghbor(Map<String, Object> result);

		/**
		 * result_data here is the unparsed reply String, not a list.
		 */
		void returnCommunityCityResult(Map<String, Object> result);

		void returnCommunityLifeResult(Map<String, Object> result);

		/**
		 * Besides result_data, this map and the neighbour comment-list map carry commentNum on
		 * success.
		 */
		void returnCommentListResult(Map<String, Object> result);

		void returnNeighborCommentListResult(Map<String, Object> result);

		/**
		 * Success carries only isSuccess; failure adds result_msg.
		 */
		void returnCommentResult(Map<String, Object> result);

		void returnShopSales(Map<String, Object> map);

		/**
		 * result_data on success is a List of ShopSalesBean, the same type as in returnShopSales.
		 */
		void returenShopSalesDel(Map<String, Object> map);
	}

}
