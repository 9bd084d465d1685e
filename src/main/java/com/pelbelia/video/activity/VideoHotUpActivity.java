/*
 * Lets the user pay to promote a video: initView reads the VideoBean from the intent, fills the
 * header views, prepares a PayHelper and requests the promotion options from the server. The
 * options response builds three lists (amounts, durations in hours, payment methods), checks the
 * first entry of each and stores price, length, payId, coin and baseRatio in fields. Clicks on
 * list items change those fields through setPrice, setLength and the pay-method listener, which
 * redraw the estimated total and, for balance payment, enable the pay button only when coin covers
 * price. pay() reads the same fields and either calls the balance-pay endpoint or hands the order
 * to PayHelper.
 */
package com.pelbelia.video.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.AppUrls;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.custom.GridSpaceDecoration;
import com.pelbelia.common.image.ImageLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.pay.PayCallback;
import com.pelbelia.common.pay.PayHelper;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.video.R;
import com.pelbelia.video.adapter.VideoHotAdapter;
import com.pelbelia.video.adapter.VideoHotPayAdapter;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.bean.VideoHotBean;
import com.pelbelia.video.bean.VideoHotPayBean;
import com.pelbelia.video.event.HotUpCoinEvent;
import com.pelbelia.video.dialog.HotUpInputDialog;
import com.pelbelia.video.custom.MyGridLayoutManager;
import com.pelbelia.video.custom.MyLinearLayoutManager;
import com.pelbelia.video.http.VideoHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频上热门
 */
public class VideoHotUpActivity extends AbsActivity implements View.OnClickListener {

    private ImageView ivCover;//封面
    private TextView tvTitle;//视频标题
    private TextView tvName;//视频发布人
    private TextView tvTime;//视频发布时间
    private TextView tvTip;//提示
    private TextView tvTotal;//总数 = 基数 * 金额 * 时长
    private TextView tvPrice;//要上热门的金额
    private View btnPay;//支付按钮
    private RecyclerView rvMoney;//上热门金额列表
    private VideoHotAdapter moneyAdapter;//上热门金额列表适配器
    private RecyclerView rvTime;//上热门时间列表
    private VideoHotAdapter timeAdapter;//上热门时间列表适配器
    private RecyclerView rvPay;//支付方式列表
    private VideoHotPayAdapter payAdapter;//支付方式列表适配器

    private VideoBean videoBean;//当前要上热门的视频实体类
    /**
     * Read from the "base" field of the options response; it is 0 until that response arrives, so
     * any total computed earlier is 0.
     */
    private int baseRatio;//热门的倍数基数
    private long price;//上热门的金额
    /**
     * Written in pay() just before each balance request, then read by the shared success callback.
     */
    private long paidPrice;//正在余额支付的金额
    private long length;//上热门的时长
    private PayHelper payHelper;//支付帮助类
    /**
     * Filled from the "coin" field of the options response; reduced locally after a successful
     * balance payment and compared with price to decide whether the pay button is enabled.
     */
    private long coin;//钱包余额
    private String moneySymbol;//金额符号
    /**
     * Id of the checked payment method; "balance" selects the balance branch in pay() and the coin
     * check in setPrice, while any other id is passed to PayHelper.pay as the channel.
     */
    private String payId;//支付方式
    private HttpCallback hotUpPayCallback;

    @Override
    public void onClick(View v) {
        // Only btnPay registers this activity as its click listener, so every other id is ignored.
        if (v.getId() == R.id.btn_pay) {//支付按钮
            pay();//调用支付
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending options request by its tag so its callback no longer fills views
        // after the screen closes.
        VideoHttpUtil.cancel("getHotUpInfo");
        // Clearing the adapter listeners stops their anonymous callbacks, which hold this
        // activity, from firing after destroy.
        if (moneyAdapter != null)
            moneyAdapter.setOnItemListener(null);
        if (timeAdapter != null)
            timeAdapter.setOnItemListener(null);
        if (payAdapter != null)
            payAdapter.setOnItemClickListener(null);
        if (payHelper != null)
            payHelper.release();
        // With payHelper null, a later third-party call to pay() returns at the null check instead
        // of using a released helper.
        payHelper = null;
        super.onDestroy();
    }

    /**
     * 支付上热门费用：余额支付或第三方支付
     */
    private void pay() {
        // videoBean stays null when the intent had no "videoBean" extra, and then nothing can be
        // paid.
        if (videoBean == null) {//请求的bean不存在
            return;
        }
        if ("balance".equals(payId)) {//如果当前选择的方式是余额支付
            // The callback is created once and reused for later balance payments; it takes off
            // the amount of the request sent, whatever is picked while it runs.
            if (hotUpPayCallback == null) {//如果当前回调不存在
                hotUpPayCallback = new HttpCallback() {//实例化回调
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {//如果返回成功
                            // The local balance is reduced only when the server returns code 0,
                            // and other screens are told the new value through HotUpCoinEvent.
                            coin = coin - paidPrice;//成功之后余额减去花费支出
                            if (payAdapter != null) {
                                payAdapter.setCoin(coin);//更新适配器中的余额
                            }
                            EventBus.getDefault().post(new HotUpCoinEvent(String.valueOf(coin)));//通知余额变化
                        }
                        ToastUtil.show(msg);//提示
                    }
                };
            }
            // Snapshot of the amount sent; the success callback subtracts this value, so a later
            // price change does not alter the deduction for this request.
            paidPrice = price;
            VideoHttpUtil.getHotUpCoinPay(videoBean.getId(), length, price, hotUpPayCallback);//调用http余额支付接口
        } else {//如果不是余额支付
            // payHelper is null only after onDestroy has run.
            if (payHelper == null) {//如果支付帮助类不存在退出
                return;
            }
            String money = String.valueOf(price);//花费金额
            String subject = ResUtil.getString(R.string.video_hot_13);//支付商品的简要概述
            // Builds a query-style string such as "&uid=..&token=..&videoid=..&length=24&money=50"
            // carrying the user, video, duration and amount alongside the order.
            String extendsParam = StringUtil.concat("&uid=", AppContext.getInstance().getUid(),
                    "&token=", AppContext.getInstance().getToken(),
                    "&videoid=", videoBean.getId(),
                    "&length=", String.valueOf(length),
                    "&money=", money);
            payHelper.pay(payId, money, subject, extendsParam);//调用第三方支付
        }
    }

    /**
     * 更新总数显示
     */
    private void updateTotal() {
        // price is a long, so the product is computed in long arithmetic; for example base 10,
        // price 50 and length 24 give 12000, shown as "12000+".
        long total = baseRatio * price * length;
        if (tvTotal != null) {
            tvTotal.setText(total + "+");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_hot_up;
    }

    @Override
    protected void initView() {
        ivCover = findViewById(R.id.cover);
        tvTitle = findViewById(R.id.title);
        tvName = findViewById(R.id.name);
        tvTime = findViewById(R.id.time);
        tvTip = findViewById(R.id.tip);
        tvTotal = findViewById(R.id.total);
        tvPrice = findViewById(R.id.price);
        btnPay = findViewById(R.id.btn_pay);
        // This activity handles the click and onClick dispatches on the view id.
        btnPay.setOnClickListener(this);
        rvMoney = findViewById(R.id.recyclerView_money);
        // Amount options are laid out in three columns with 15-unit spacing that also pads the
        // outer edges.
        rvMoney.setLayoutManager(new MyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));//上热门金额列表
        GridSpaceDecoration moneySpaceDecoration = new GridSpaceDecoration(mContext, 0, 15f, 15f);
        moneySpaceDecoration.setIncludeEdge(true);
        rvMoney.addItemDecoration(moneySpaceDecoration);//金额列表分割线

        rvTime = findViewById(R.id.recyclerView_time);//上热门时间列表
        rvTime.setLayoutManager(new MyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        GridSpaceDecoration timeSpaceDecoration = new GridSpaceDecoration(mContext, 0, 15f, 15f);
        timeSpaceDecoration.setIncludeEdge(true);
        rvTime.addItemDecoration(timeSpaceDecoration);

        rvPay = findViewById(R.id.recyclerView_pay);//支付列表
        rvPay.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // If the extra is missing the header keeps its layout defaults and pay() later returns
        // without doing anything.
        videoBean = getIntent().getParcelableExtra("videoBean");
        if (videoBean != null) {
            ImageLoader.display(mContext, videoBean.getThumb(), ivCover);//更新封面
            tvTitle.setText(videoBean.getTitle());//更新标题
            UserBean userBean = videoBean.getUserBean();
            if (userBean != null) {
                tvName.setText(userBean.getUserNiceName());
            }
            tvTime.setText(String.format(ResUtil.getString(R.string.video_hot_7), videoBean.getAddtime()));//更新时间
        }
        // The helper is created before the options request because that response writes its Ali
        // partner, seller, key and Wx app id into it.
        payHelper = new PayHelper(this);//实例化支付帮助类
        payHelper.setAliOrderApi("Popular.getAliOrder");//支付宝
        payHelper.setWxOrderApi("Popular.getWxOrder");//微信
        payHelper.setNotifyUrl(AppUrls.PAY_NOTIFY_URL);//支付回调
        // The third-party result only shows a toast; unlike the balance path, coin and the pay
        // list are not updated here.
        payHelper.setCallback(new PayCallback() {
            @Override
            public void onFail() {
                ToastUtil.show(R.string.pay_fail);//支付失败
            }

            @Override
            public void onSuccess() {
                ToastUtil.show(R.string.pay_success);//支付成功
            }
        });
        VideoHttpUtil.getHotUpInfo(new HttpCallback() {//获取视频热门的支付金额 时间 支付方式等信息
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any other code or an empty info array leaves the lists empty and the fields at
                // their defaults.
                if (code == 0 && info.length > 0) {
                    moneySymbol = ResUtil.getString(R.string.money_symbol);
                    JSONObject obj = JSON.parseObject(info[0]);
                    // "moneylist" is itself a JSON array string of whole amounts, e.g.
                    // "[10,50,100]", each shown as symbol plus number.
                    int[] moneyList = JSON.parseObject(obj.getString("moneylist"), int[].class);//热门需要花费的金额集合
                    List<VideoHotBean> moneyBeanList = new ArrayList<>();
                    for (int money : moneyList) {
                        moneyBeanList.add(new VideoHotBean(money, StringUtil.concat(moneySymbol, String.valueOf(money))));
                    }
                    // A custom entry with value 0 is always appended last; its real amount comes
                    // from the input dialog.
                    VideoHotBean diyBean = new VideoHotBean(0, ResUtil.getString(R.string.diy));//自定义
                    diyBean.setDiy(true);
                    moneyBeanList.add(diyBean);
                    // The list always holds at least the custom entry here, so when "moneylist" is
                    // empty the custom entry is checked and price becomes 0.
                    if (moneyBeanList.size() > 0) {
                        VideoHotBean defaultBean = moneyBeanList.get(0);
                        defaultBean.setChecked(true);
                        price = defaultBean.getValue();
                        if (tvPrice != null) {
                            tvPrice.setText(defaultBean.getText());
                        }
                    }
                    if (rvMoney != null) {
                        moneyAdapter = new VideoHotAdapter(mContext, moneyBeanList);
                        moneyAdapter.setOnItemListener(new VideoHotAdapter.OnItemListener() {//热门金额列表适配器点击事件
                            @Override
                            public void onItemClick(VideoHotBean bean, int position) {
                                // setPrice also recomputes the total and rechecks the balance
                                // condition for the pay button.
                                setPrice(bean.getValue());
                                if (tvPrice != null) {
                                    tvPrice.setText(bean.getText());//更新金额显示
                                }
                            }

                            @Override
                            public void onItemLongClick(VideoHotBean bean, int position) {
                                // A long press opens the input dialog, which rewrites this entry's
                                // value and label in place.
                                showDiyDialog(bean, position);//显示自定义金额输入框
                            }
                        });
                        rvMoney.setAdapter(moneyAdapter);
                    }
                    int[] lengthList = JSON.parseObject(obj.getString("length_list"), int[].class);//热门持续的时间列表
                    List<VideoHotBean> lengthBeanList = new ArrayList<>();
                    String hourUnit = ResUtil.getString(R.string.hour);
                    for (int hours : lengthList) {
                        // Labels join the number and the hour unit, e.g. 24 becomes "24" followed
                        // by the localized hour text.
                        lengthBeanList.add(new VideoHotBean(hours, hours + hourUnit));
                    }
                    if (lengthBeanList.size() > 0) {
                        VideoHotBean bean = lengthBeanList.get(0);
                        bean.setChecked(true);
                        // The first duration is checked by default, so the total can be computed
                        // as soon as base is read.
                        length = bean.getValue();
                    }
                    if (rvTime != null) {
                        timeAdapter = new VideoHotAdapter(mContext, lengthBeanList);
                        timeAdapter.setOnItemListener(new VideoHotAdapter.OnItemListener() {
                            @Override
                            public void onItemClick(VideoHotBean bean, int position) {
                                if (bean != null) {
                                    setLength(bean.getValue());
                                }
                            }

                            @Override
                            public void onItemLongClick(VideoHotBean bean, int position) {

                            }
                        });
                        rvTime.setAdapter(timeAdapter);
                    }
                    // The first payment method becomes payId by default; if it is "balance" the
                    // button state is left untouched until a price or method click.
                    List<VideoHotPayBean> payList = JSON.parseArray(obj.getString("paylist"), VideoHotPayBean.class);//支付方式集合
                    if (payList.size() > 0) {
                        VideoHotPayBean bean = payList.get(0);
                        bean.setChecked(true);
                        payId = bean.getId();
                    }
                    // getLongValue yields 0 when "coin" is absent, which disables balance payment
                    // for any positive price.
                    coin = obj.getLongValue("coin");//钱包余额
                    if (rvPay != null) {
                        payAdapter = new VideoHotPayAdapter(mContext, payList, moneySymbol, coin);//支付方式适配器
                        payAdapter.setOnItemClickListener(new OnItemClickListener<VideoHotPayBean>() {
                            @Override
                            public void onItemClick(VideoHotPayBean bean, int position) {
                                if (bean != null) {
                                    payId = bean.getId();//获取支付方式id
                                    if ("balance".equals(payId)) {//余额支付
                                        if (btnPay != null) {
                                            // For example coin 30 and price 50 disable the button,
                                            // while coin 50 and price 50 enable it.
                                            btnPay.setEnabled(coin >= price);//余额大于或者等于要支付的金额 才能支付
                                        }
                                    } else {
                                        if (btnPay != null) {//第三方支付
                                            btnPay.setEnabled(true);//启用支付按钮
                                        }
                                    }
                                }
                            }
                        });
                        rvPay.setAdapter(payAdapter);
                    }

                    if (tvTip != null) {
                        tvTip.setText(obj.getString("tips"));//更新tip
                    }

                    // Read after price and length are set above, so the first updateTotal uses the
                    // defaults of both lists.
                    baseRatio = obj.getIntValue("base");//总数计算的基数
                    updateTotal();//更新总数
                    // These credentials come from the response and must be set before a
                    // third-party pay() call uses the helper.
                    payHelper.setAliPartner(obj.getString("aliapp_partner"));
                    payHelper.setAliSellerId(obj.getString("aliapp_seller_id"));
                    payHelper.setAliKey(obj.getString("aliapp_key"));
                    payHelper.setWxAppId(obj.getString("wx_appid"));
                }
            }
        });
    }

    /**
     * 设置热门持续时间
     */
    private void setLength(long newLength) {
        // Duration does not enter the balance comparison, so only the total is refreshed here.
        length = newLength;
        updateTotal();
    }

    /**
     * 弹出自定义金额输入框
     */
    private void showDiyDialog(final VideoHotBean bean, final int position) {
        // A new dialog is created on every long press; its listener captures the entry and its
        // position.
        HotUpInputDialog dialog = new HotUpInputDialog();
        dialog.setListener(new HotUpInputDialog.ConfirmListener() {
            @Override
            public void onConfirm(long value) {
                if (bean != null) {
                    // The bean is changed in place, so notifyItemChanged is enough to redraw that
                    // row, and setSelected marks it as the checked entry.
                    bean.setValue(value);
                    bean.setText(StringUtil.concat(moneySymbol, String.valueOf(value)));
                    if (moneyAdapter != null) {
                        moneyAdapter.notifyItemChanged(position);
                        moneyAdapter.setSelected(position);
                    }
                }
            }
        });
        // Shown through the fragment manager under a fixed tag.
        dialog.show(getSupportFragmentManager(), "VideoHotUpDiyDIalogFragment");
    }

    /**
     * 设置价格
     */
    private void setPrice(long newPrice) {
        price = newPrice;
        updateTotal();
        // Only the balance method depends on coin; for third-party methods the button state set by
        // the method click stays as it is.
        if ("balance".equals(payId)) {
            if (btnPay != null) {
                btnPay.setEnabled(coin >= price);
            }
        }
    }
}
