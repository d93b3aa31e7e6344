/*
 * Sends article favorite requests: adding or removing a favorite, and paging through favorited
 * articles. Callers do not pick the add or remove call directly. changeArticleFavoriteState takes
 * the current state and sends the opposite action. FavoriteListener gives empty defaults, and
 * ArticleFavoritiesListResult maps the reply's "data" array onto a list of ArticleFavorities.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.google.gson.annotations.SerializedName;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.FavoriteCancelParams;
import com.fenvitia.mobile.aozao.business.entity.request.FavoriteListParams;
import com.fenvitia.mobile.aozao.business.entity.request.FavoriteSaveParams;
import com.fenvitia.mobile.aozao.business.entity.response.ArticleFavorities;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

import java.util.List;

/**
 * 文章收藏业务
 */
public class FavoriteBusiness extends Business<FavoriteBusiness.FavoriteListener> {

	protected FavoriteBusiness(Context context, HttpClient http,
			DaoFactory daos) {
		super(context, http, daos);
	}

	/**
	 * 收藏文章的动作
	 * 
	 * @param cancelGroup
	 * @param targetId
	 *            文章ID
	 */
	private void saveArticleFavorite(Object cancelGroup, int targetId) {
		FavoriteSaveParams params = new FavoriteSaveParams();
		params.targetId = targetId;
		params.targetType = "Article";
		request(cancelGroup, params);
	}

	/**
	 * 取消收藏的文章
	 * 
	 * @param cancelGroup
	 * @param favoriteId
	 *            小于0时不设置
	 * @param targetId
	 *            文章ID
	 */
	private void cancelArticleFavorite(Object cancelGroup, int favoriteId,
			int targetId) {
		FavoriteCancelParams params = new FavoriteCancelParams();
		// A negative favoriteId leaves the field at its default, so the request identifies the
		// favorite by target only.
		if (favoriteId >= 0) {
			params.favoriteId = favoriteId;
		}
		params.targetId = targetId;
		params.targetType = "Article";
		request(cancelGroup, params);
	}

	/**
	 * isFavorite is the state before the change. For example, (g, 12, 34, true) sends a cancel
	 * with favoriteId 12 and targetId 34, while (g, -1, 34, false) sends a save for article 34 and
	 * ignores favoriteId.
	 */
	public void changeArticleFavoriteState(Object cancelGroup, int favoriteId,
			int targetId, boolean isFavorite) {
		if (isFavorite) {
			cancelArticleFavorite(cancelGroup, favoriteId, targetId);
		} else {
			saveArticleFavorite(cancelGroup, targetId);
		}
	}

	/**
	 * 获取收藏的文章列表
	 * 
	 * @param cancelGroup
	 */
	public void getArticleFavoriteList(Object cancelGroup, int limit, int page) {
		FavoriteListParams params = new FavoriteListParams();
		params.limit = limit;
		params.page = page;
		params.targetType = "Article";
		request(cancelGroup, params);
	}

	public static class FavoriteListener implements BusinessListener {

		public void onHandleCancleFavorite(BaseResult<FavoriteCancelParams> result) {
		}

		public void onHandleSaveFavorite(BaseResult<FavoriteSaveParams> result) {
		}

		public void onHandleGetArticleFavoriteList(
				ArticleFavoritiesListResult result) {
		}
	}

	public static class ArticleFavoritiesListResult extends
			BaseResult<FavoriteListParams> {
		/**
		 * The JSON key "data" fills this list; the list is null when the key is absent.
		 */
		@SerializedName("data")
		public List<ArticleFavorities> articleFavorities;

	}
}
