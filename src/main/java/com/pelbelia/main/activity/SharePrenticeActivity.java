/*
 * Shows a logged-in user three share backgrounds fetched from the server and builds the one they
 * pick into an image carrying a QR code of the share link. initViews wires the views and requests
 * the share data. Its callback fills imageUrl and shareUrl, then applyShareImages starts a Glide
 * load for each slot. Each Glide target keeps its bitmap in weakReferences and shows the
 * thumbnail; slot 0's target also calls selectImage(0). selectImage marks the chosen thumbnail,
 * builds composedBitmap and previews it, and commitShare hands composedBitmap to ShareUtil.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.custom.LoadingManager;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ApiCodeUtil;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.views.HeadView;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import com.pelbelia.main.utils.QRCodUtil;
import com.pelbelia.video.utils.ShareUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收徒的页面
 */

public class SharePrenticeActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Large preview of composedBitmap, updated by selectImage.
     */
    private ImageView sle_image;
    /**
     * 待选的图片
     */
    private int[] shareImages = new int[]{
            R.mipmap.share_prentice_1,
            R.mipmap.share_prentice_2,
            R.mipmap.share_prentice_3
    };
    /**
     * Thumbnails for slots 0, 1 and 2; onClick maps each one to its index.
     */
    private ImageView image_share1;
    private ImageView image_share2;
    private ImageView image_share3;

    /**
     * 最后的合成图
     */
    private Bitmap composedBitmap;
    /**
     * -1 means nothing is selected yet; selectImage compares against it to skip re-selecting the
     * current slot.
     */
    private int selectedIndex = -1;

    /**
     * Filled in server order by the getShareImage callback, so entry i feeds slot i. The array
     * always has length 3, so the length checks below take their URL branch.
     */
    private String[] imageUrl = new String[3];

    /**
     * One weak reference per slot, null until that slot's Glide target fires; get() can return
     * null once the bitmap is collected.
     */
    private WeakReference[] weakReferences = new WeakReference[3];


    /**
     * Glide target for slot 0. Every load of slot 0, including reloads started by selectImage,
     * ends with a call to selectImage(0).
     */
    private class FirstImageTarget extends SimpleTarget<BitmapDrawable> {
        @Override
        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
            // The reference is stored before the UI post, so selectImage run from the post sees
            // slot 0 as loaded.
            weakReferences[0] = new WeakReference<Bitmap>(resource.getBitmap());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    image_share1.setImageBitmap((Bitmap) weakReferences[0].get());
                    //设置默认选中第一张图片
                    selectImage(0);
                }
            });
        }
    }


    private class SecondImageTarget extends SimpleTarget<BitmapDrawable> {
        @Override
        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
            // Slot 1 only stores and shows its bitmap; it does not change the selection.
            weakReferences[1] = new WeakReference<Bitmap>(resource.getBitmap());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    image_share2.setImageBitmap((Bitmap) weakReferences[1].get());
                }
            });
        }
    }


    private class ThirdImageTarget extends SimpleTarget<BitmapDrawable> {
        @Override
        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
            // Slot 2 behaves like slot 1.
            weakReferences[2] = new WeakReference<Bitmap>(resource.getBitmap());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    image_share3.setImageBitmap((Bitmap) weakReferences[2].get());
                }
            });
        }
    }

    /**
     * These are the targets loadImage passes to Glide and onDestroy clears.
     */
    SimpleTarget firstImageTarget = new FirstImageTarget();
    SimpleTarget secondImageTarget = new SecondImageTarget();
    SimpleTarget thirdImageTarget = new ThirdImageTarget();
    /**
     * 分享的连接
     */
    private String shareUrl = "";

    /**
     * Copies the slot's bitmap at full size and draws a 180x180 QR code of shareUrl onto it. For a
     * 720x1280 source the QR code's top-left is at x = 720/6 - 10 = 110, and y = 1280/4*3 - 10 =
     * 950 for type 0 or 1280/10*8 = 1024 for any other type. selectImage always passes type 1.
     */
    private Bitmap createQrOverlayBitmap(int index, int shareUrlUserType) {

        Bitmap oriBitmap;
        // imageUrl is never null and has length 3, so the weak-reference branch runs; selectImage
        // checks that reference is live just before calling here.
        if (imageUrl == null || imageUrl.length <= 0) {
            oriBitmap = BitmapFactory.decodeResource(AppInfo.getResources(), shareImages[index]);
        } else {
            oriBitmap = (Bitmap) weakReferences[index].get();
        }
        int referenceWidth = oriBitmap.getWidth();
        int referenceHeight = oriBitmap.getHeight();
        // RGB_565 has no alpha channel, so the composite is opaque.
        Bitmap resultBitmap = Bitmap.createBitmap(referenceWidth, referenceHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(oriBitmap, 0, 0, null);

        /**
         * 二维码的展示
         */
        Bitmap qrBitmap = QRCodUtil.createQRCode(shareUrl, 180, 180, null);
        //判断是哪个种类
        if (shareUrlUserType == 0) {
            canvas.drawBitmap(qrBitmap, referenceWidth / 6 - 10, referenceHeight / 4 * 3 - 10, null);
        } else {
            canvas.drawBitmap(qrBitmap, referenceWidth / 6 - 10, referenceHeight / 10 * 8, null);
        }
        canvas.save();
        canvas.restore();
        // Only the pixels drawn onto the canvas are kept, so the QR bitmap is released right away.
        qrBitmap.recycle();
        return resultBitmap;
    }

    /**
     * Returns the "packageName" value held by LoadingManager when it has one, so callers asking
     * this activity see that name instead of the real one.
     */
    @Override
    public String getPackageName() {
        String name = LoadingManager.getInstance().getValue("packageName");
        if (name != null) {
            return name;
        }
        return super.getPackageName();
    }

    /**
     * Copies the slot's bitmap and draws the check icon with its top-left 50 px up and left of the
     * centre. For 720x1280 the icon starts at (310, 590), which centres it only if the icon is 100
     * px square.
     */
    private Bitmap createCheckedBitmap(int index) {

        Bitmap oriBitmap;
        if (imageUrl.length > 0) {
            oriBitmap = (Bitmap) weakReferences[index].get();
        } else {
            oriBitmap = BitmapFactory.decodeResource(AppInfo.getResources(), shareImages[index]);
        }
        int referenceWidth = oriBitmap.getWidth();
        int referenceHeight = oriBitmap.getHeight();
        Bitmap resultBitmap = Bitmap.createBitmap(referenceWidth, referenceHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(oriBitmap, 0, 0, null);


        Bitmap checkIcon = BitmapFactory.decodeResource(AppInfo.getResources(), R.mipmap.icon_checked_2);
        canvas.drawBitmap(checkIcon, referenceWidth / 2 - 50, referenceHeight / 2 - 50, null);
        canvas.save();
        canvas.restore();
        checkIcon.recycle();
        return resultBitmap;
    }

    /**
     * Throws for any index outside 0 to 2; selectImage reaches it only on its branch for an empty
     * imageUrl.
     */
    private void checkIndex(int index) {
        if (!(index == 0 || index == 1 || index == 2)) {
            throw new RuntimeException("not index ");
        }
    }

    /**
     * 选择一个图片
     */
    private void selectImage(int index) {
        //当前已经选中了，不需要再次处理
        if (index == selectedIndex) {
            // Re-tapping the selected slot does nothing.
            return;
        }
        //图片还没加载好，不能选中
        if (weakReferences[index] == null || weakReferences[index].get() == null) {
            // Taps on a slot whose bitmap has not loaded, or has been collected, are ignored.
            return;
        }

        // The previous slot's check mark is removed by reloading it through Glide, which replaces
        // its thumbnail asynchronously.
        if (selectedIndex >= 0) {
            //完成上一个选中项的取消动作
            if (imageUrl.length > 0) {
                loadImage(selectedIndex);
            } else {
                checkIndex(selectedIndex);
            }
        }
        //我们需要显示选中当前选项的处理
        Bitmap checkedBitmap = createCheckedBitmap(index);
        // Each case puts the checked thumbnail in its own view and rebuilds the composite with QR
        // type 1.
        switch (index) {
            case 0:
                //选中第一个
                image_share1.setImageBitmap(checkedBitmap);
                composedBitmap = createQrOverlayBitmap(index, 1);
                break;
            case 1:
                image_share2.setImageBitmap(checkedBitmap);
                composedBitmap = createQrOverlayBitmap(index, 1);
                break;
            case 2:
                image_share3.setImageBitmap(checkedBitmap);
                composedBitmap = createQrOverlayBitmap(index, 1);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + index);
        }
        // Updated only after the composite is built, so an exception above leaves the old
        // selection in place.
        selectedIndex = index;
        //刷新显示布局

        sle_image.setImageBitmap(composedBitmap);
    }

    /**
     * Runs once for each of the three slots.
     */
    private void loadAllImages() {
        //加载所有的图片
        for (int i = 0; i < imageUrl.length; i++) {
            loadImage(i);
        }
    }

    /**
     * Maps a slot to its own target; any other position throws.
     */
    private void loadImage(int position) {

        switch (position) {
            case 0:
                loadImageIntoTarget(position, firstImageTarget);
                break;
            case 1:
                loadImageIntoTarget(position, secondImageTarget);
                break;
            case 2:
                loadImageIntoTarget(position, thirdImageTarget);
                break;
            default:
                throw new RuntimeException("cross the border");
        }
    }

    /**
     * Only slot 0 with a stored reference shows the cached bitmap at once; every position then
     * starts a fresh Glide load.
     */
    private void loadImageIntoTarget(int position, SimpleTarget target) {
        if (weakReferences[position] != null && position == 0) {
            switch (position) {
                case 0:
                    image_share1.setImageBitmap((Bitmap) weakReferences[position].get());
                    break;
                case 1:
                    image_share2.setImageBitmap((Bitmap) weakReferences[position].get());
                    break;
                case 2:
                    image_share3.setImageBitmap((Bitmap) weakReferences[position].get());
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + position);
            }
        }
        // Uses the application context, so the request is not bound to this activity's lifecycle;
        // onDestroy clears the targets itself.
        RequestBuilder<Drawable> request =
                Glide.with(AppInfo.getAppContext()).asDrawable();

        request.load(imageUrl[position]);

        // The load is asynchronous; the bitmap arrives in the target's onResourceReady.
        request.into(target);
    }

    private void initViews() {

        sle_image = findViewById(R.id.sle_image);
        image_share1 = findViewById(R.id.image_share1);
        image_share2 = findViewById(R.id.image_share2);
        image_share3 = findViewById(R.id.image_share3);
        //设置头部
        HeadView headView = findViewById(R.id.head);
        // The header's back action closes the page; its right action does nothing.
        headView.setListener(new HeadView.HeadClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v, CharSequence rightText) {

            }
        });


        image_share1.setOnClickListener(this);
        image_share2.setOnClickListener(this);
        image_share3.setOnClickListener(this);
        findViewById(R.id.share_prentice_commit).setOnClickListener(this);

        // A user who is not logged in is sent to LoginActivity, no images are requested, and this
        // page stays open behind it.
        if (AppContext.getInstance().isLogin()) {
            MainHttpUtil.getShareImage(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A non-success code leaves every slot empty, so nothing can be selected.
                    if (!ApiCodeUtil.isSuccess(code)) {
                        return;
                    }
                    // An entry that fails to parse is logged and its slot is left without a URL,
                    // while the other entries still fill theirs. Only the first entry supplies
                    // shareUrl.
                    for (int i = 0; i < info.length; i++) {
                        try {
                            JSONObject obj = new JSONObject(info[i]);
                            //地址需要跟进i来
                            imageUrl[i] = obj.getString("url");
                            if (i == 0) {
                                shareUrl = obj.getString("shareUrl");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    //完成所有的解析之后，加载所有的网络图片
                    applyShareImages();
                }
            });
        } else {
            LoginActivity.start(this);
        }

    }

    /**
     * imageUrl is set at construction and never cleared, so this runs the network branch; the
     * bundled mipmaps are used only when it is null.
     */
    private void applyShareImages() {

        if (imageUrl == null) {
            image_share1.setImageDrawable(AppInfo.getDrawable(shareImages[0]));
            image_share2.setImageDrawable(AppInfo.getDrawable(shareImages[1]));
            image_share3.setImageDrawable(AppInfo.getDrawable(shareImages[2]));
        } else {
            loadAllImages();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_prentice;
    }

    @Override
    protected void initView() {
        initViews();
    }

    //提交合成之后的图片
    public void commitShare() {

        // composedBitmap is set by selectImage and is still null before any selection.
        ShareUtil.shareImage(composedBitmap, this);

    }

    @Override
    public void onClick(View v) {
        // Thumbnail ids select their slot; the commit button shares the current composite.
        int id = v.getId();
        if (id == R.id.image_share1) {
            selectImage(0);
        } else if (id == R.id.image_share2) {
            selectImage(1);
        } else if (id == R.id.image_share3) {
            selectImage(2);
        } else if (id == R.id.share_prentice_commit) {
            //提交分享
            commitShare();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An answer after this would load into the cleared targets.
        MainHttpUtil.cancel("getShareImage");
        // Glide's requests hold the targets, and the targets this activity, until they are cleared.
        Glide.with(AppInfo.getAppContext()).clear(thirdImageTarget);
        Glide.with(AppInfo.getAppContext()).clear(secondImageTarget);
        Glide.with(AppInfo.getAppContext()).clear(firstImageTarget);
        // Nulling the fields after clearing drops this activity's last references to the targets.
        thirdImageTarget = null;
        secondImageTarget = null;
        firstImageTarget = null;
        //回收对应的图片
        if (composedBitmap != null) {
            composedBitmap.recycle();
        }
    }

    //启动页面
    public static void start(Context context) {
        // The intent comes from AppInfo.createIntent, not from the passed context.
        context.startActivity(AppInfo.createIntent(SharePrenticeActivity.class));

    }
}
