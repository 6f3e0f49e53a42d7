/*
 * Links goods views to a GoodsModel. Each request method forwards its arguments to the model, and
 * the model calls back into this presenter, which hands each result map to the view registered for
 * that request. Each constructor stores only the views one screen needs and creates a model bound
 * to this presenter, so the remaining view fields stay null.
 */
package com.gardarel.community.module.goods;

import android.content.Context;

import java.util.Map;

public class GoodsPresenter implements GoodsModel.OnGoodsDataReturnListener{

    /**
     * Typed as the interface, but every constructor sets it to a GoodsModel that has this
     * presenter as its listener.
     */
    private IGoodsModel mGoodsModel;

    /**
     * Only the views passed to the chosen constructor are set. Each return method calls its view
     * field without a null check, so a presenter should only issue requests whose result view it
     * was built with.
     */
    private IGoodsClassesView mGoodsClassesView ;
    private IGoodsListView mGoodsListView ;
    private IGoodsCartNumberView mCartNumberView ;
    private IGoodsDetailView mGoodsDetailView;
    private IAddToGoodsCartView mAddCartView;
    private IGoodsCartListView mCartListView ;
    private IGoodsCartDelView mCartDelView;

    /**
     * Usable for requestGoodsClassesResult and requestGoodsListResult.
     */
    public GoodsPresenter(IGoodsClassesView mGoodsClassesView, IGoodsListView mGoodsListView) {
        this.mGoodsClassesView = mGoodsClassesView;
        this.mGoodsListView = mGoodsListView;
        mGoodsModel = new GoodsModel(this);
    }

    /**
     * Usable for requestGoodsCartList and requestGoodsCartDel.
     */
    public GoodsPresenter(IGoodsCartListView mCartListView, IGoodsCartDelView mCartDelView) {
        this.mCartListView = mCartListView;
        this.mCartDelView = mCartDelView;
        mGoodsModel = new GoodsModel(this);
    }

    /**
     * Usable only for requestGoodsCartDel.
     */
    public GoodsPresenter(IGoodsCartDelView mCartDelView) {
        this.mCartDelView = mCartDelView;
        mGoodsModel = new GoodsModel(this);
    }

    /**
     * Usable for requestGoodsCartNumberResult and requestAddGoodsCartResult.
     */
    public GoodsPresenter(IGoodsCartNumberView mCartNumberView, IAddToGoodsCartView mAddCartView) {
        this.mCartNumberView = mCartNumberView;
        this.mAddCartView = mAddCartView;
        mGoodsModel = new GoodsModel(this);
    }

    /**
     * Adds the detail view, so requestGoodsDetailResult also becomes usable alongside the cart
     * count and add-to-cart requests.
     */
    public GoodsPresenter(IGoodsCartNumberView mCartNumberView, IAddToGoodsCartView mAddCartView, IGoodsDetailView mGoodsDetailView) {
        this.mCartNumberView = mCartNumberView;
        this.mAddCartView = mAddCartView;
        this.mGoodsDetailView = mGoodsDetailView;
        mGoodsModel = new GoodsModel(this);
    }

    /**
     * The request methods return nothing. Results come back later through the matching return
     * method below.
     */
    public void requestGoodsClassesResult(Context context,String authorization) {
        this.mGoodsModel.getGoodsClasses(context,authorization);
    }

    public void requestGoodsListResult(Context context, String goodType, String pageIndex, String pageSize, String goodName, String gardenId,String authorization) {
        mGoodsModel.getGoodsList(context,goodType,pageIndex,pageSize,goodName,gardenId,authorization);
    }

    public void requestGoodsCartNumberResult(Context context, String userId,String authorization) {
        mGoodsModel.getGoodsCartNumber(context,userId,authorization);
    }

    public void requestGoodsDetailResult(Context context, String goodId,String authorization) {
        mGoodsModel.getGoodsDetail(context,goodId,authorization);
    }

    public void requestAddGoodsCartResult(Context context, String userId, String goodId, String goodAmount,String authorization) {
        mGoodsModel.addToGoodsCart(context,userId,goodId,goodAmount,authorization);
    }

    public void requestGoodsCartList(Context context, String userId,String authorization) {
        mGoodsModel.getGoodsCartList(context,userId,authorization);
    }

    public void requestGoodsCartDel(Context context, String userId, String goodId , String authorization) {
        mGoodsModel.deleteGoodsCart(context, userId, goodId,authorization);
    }

    /**
     * Each return method passes the model's map to exactly one view, unchanged. For example,
     * cart-deletion results always go to mCartDelView.
     */
    @Override
    public void returnGoodsClassesResult(Map<String, Object> datas) {
        mGoodsClassesView.getGoodsClassesResult(datas);
    }

    @Override
    public void returnGoodsListResult(Map<String, Object> datas) {
        mGoodsListView.getGoodsListResult(datas);
    }

    @Override
    public void returnGoodsCartNumberResult(Map<String, Object> datas) {
        mCartNumberView.getGoodsCartNumberResult(datas);
    }

    @Override
    public void returnGoodsDetailResult(Map<String, Object> datas) {
        mGoodsDetailView.getGoodsDetailResult(datas);
    }

    @Override
    public void returnAddGoodsCartResult(Map<String, Object> datas) {
        mAddCartView.addTpGoodsCartResult(datas);
    }

    @Override
    public void returnGoodsCartListResult(Map<String, Object> datas) {
        mCartListView.getGoodsCartListResult(datas);
    }

    @Override
    public void returnGoodsCartDelResult(Map<String, Object> datas) {
        mCartDelView.getGoodsCartDelResult(datas);
    }
}
