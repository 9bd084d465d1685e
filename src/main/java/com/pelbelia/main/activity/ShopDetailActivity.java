/*
 * Shows one shop's header and a paged two-column grid of its goods, for the shop id passed as
 * "toUid". CommonRefreshView drives paging through the DataHelper: loadData asks MainHttpUtil for
 * a page, and processData reads the first info element. From the first response it fills the
 * cover, name, description and phone, and from every response it returns the "list" goods. Tapping
 * a goods item fetches that item's video and opens it in the single-video player.
 */
package com.pelbelia.main.activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.GridSpaceDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.image.ImageLoader;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.GoodsAdapter;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.GoodsBean;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.http.VideoHttpUtil;


import java.util.List;

/**
 * 店铺详情
 */
public class ShopDetailActivity extends AbsActivity  implements OnItemClickListener<GoodsBean> {

    private CommonRefreshView goodsRefreshView;
    private GoodsAdapter goodsAdapter;
    private HttpCallback videoCallback;
    private String shopUid;
    private TextView titleText;
    private TextView desText;
    private TextView phoneText;
    private ImageView coverImage;
    /**
     * Set by the first processData call so the shop header is parsed once and later pages skip it.
     */
    private boolean shopInfoLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initView() {
        // Null or empty when the extra is missing; loadData then sends no request.
        shopUid = getIntent().getStringExtra("toUid");
        coverImage = findViewById(R.id.cover);
        titleText = findViewById(R.id.title);
        desText = findViewById(R.id.des);
        phoneText = findViewById(R.id.phone_num);
        goodsRefreshView = findViewById(R.id.refreshView);
        // Two columns, scrolling vertically.
        goodsRefreshView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        GridSpaceDecoration decoration = new GridSpaceDecoration(mContext, 0, 6.0F, 0.0F);
        decoration.setIncludeEdge(true);
        goodsRefreshView.setItemDecoration(decoration);
        goodsRefreshView.setDataHelper(new CommonRefreshView.DataHelper<GoodsBean>() {
            @Override
            public RefreshAdapter<GoodsBean> getAdapter() {
                // Created once on first request and reused; this activity receives its item
                // clicks.
                if (goodsAdapter == null) {
                    goodsAdapter = new GoodsAdapter(mContext);
                    goodsAdapter.setOnItemClickListener(ShopDetailActivity.this);
                }
                return goodsAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // With no shop id the callback is never invoked.
                if (!TextUtils.isEmpty(shopUid)) {
                    MainHttpUtil.getShopDetail(shopUid, p, callback);
                }
            }

            @Override
            public List<GoodsBean> processData(String[] info) {
                // Only info[0] is read; an empty info gives a null list.
                if (info.length > 0) {
                    JSONObject json = JSON.parseObject(info[0]);
                    // The flag is set before parsing, so a header that fails to parse is not
                    // retried on later pages.
                    if (!shopInfoLoaded) {
                        shopInfoLoaded = true;
                        // Any exception in the header block, such as a missing "shopinfo", is
                        // swallowed; the header stays blank while the goods list still loads.
                        try {
                            JSONObject shopInfo = JSON.parseObject(json.getString("shopinfo"));
                            if (coverImage != null) {
                                ImageLoader.display(mContext, shopInfo.getString("thumb"), coverImage);
                            }
                            if (titleText != null) {
                                titleText.setText(shopInfo.getString("name"));
                            }
                            if (desText != null) {
                                desText.setText(shopInfo.getString("des"));
                            }
                            if (phoneText != null) {
                                phoneText.setText(shopInfo.getString("tel"));
                            }
                        } catch (Exception e) {
                            // 店铺信息解析失败时忽略
                        }
                    }
                    // Goods come from the "list" field of every page's response.
                    return JSON.parseArray(json.getString("list"), GoodsBean.class);
                }
                return null;
            }

            @Override
            public void onLoadMoreSuccess(List<GoodsBean> list, int loadItemCount) {

            }

            @Override
            public void onRefreshSuccess(List<GoodsBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }

            @Override
            public void onRefreshFailure() {

            }
        });
        goodsRefreshView.initData();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending shop request before the base teardown.
        MainHttpUtil.cancel("getShopDetail");
        super.onDestroy();
    }

    /**
     * The shop id travels in the "toUid" extra that initView reads.
     */
    public static void start(Context context, String toUid) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(GoodsBean bean, int position) {
        // Built on the first click and reused for every later one.
        if (videoCallback == null) {
            videoCallback = new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Opens the player only when code is 0 and info is non-empty; otherwise the
                    // server message is shown as a toast.
                    if(code==0&&info.length>0){
                        VideoBean videoBean= JSON.parseObject(info[0],VideoBean.class);
                        VideoPlayActivity.forwardSingle(mContext,videoBean,false);
                    }else {
                        ToastUtil.show(msg);
                    }
                }
            };
        }
        // Looks the video up by the clicked item's video id.
        VideoHttpUtil.getVideo(bean.getVideoId(), videoCallback);
    }
}
