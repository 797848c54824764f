/*
 * Implements a floating button that the user can drag, that tucks itself against the nearer screen
 * edge after a pause, and that remembers where it was left for each user and orientation. The
 * constructor inflates the layout and posts a setup pass that sizes the view and restores any
 * saved position. It also schedules the edge-docking runnable. onMeasure records the screen size
 * for the current orientation. onTouch, attached to both icons, moves the view through its
 * margins, saves the final position on release, and either keeps the drag result or treats the
 * gesture as a tap. RawX is shared between the touch handling, the restore pass and the docking
 * runnable, and decides which edge the button tucks against.
 */
package com.almenia.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.model.UserManager;
import com.wyc.libtxim.IMManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lib.base.widget.DragImageListener;

import me.jessyan.autosize.AutoSizeConfig;

@SuppressLint("AppCompatCustomView")
public class DragImageView extends FrameLayout implements View.OnTouchListener {

    /**
     * Touch position on ACTION_DOWN in the touched child's own coordinates; MOVE and UP subtract
     * these to get the finger's offset.
     */
    private float downX;
    private float downY;
    /**
     * Runs the 4s docking runnable and the 300ms re-enable runnable. It is set to null on detach,
     * which is why the public methods check it first.
     */
    private Handler handler = new Handler();
    private Context context;


    /**
     * Measured size of this view, taken in onMeasure and used to keep the right and bottom edges
     * on screen.
     */
    private int width;
    private int height;
    /**
     * In landscape these are filled swapped, from ScreenUtil's height and width respectively, so
     * screenWidth is always the horizontal bound used when clamping.
     */
    private int screenWidth;
    private int screenHeight;


    /**
     * 竖屏或者横屏 0-竖屏 1-横屏
     */
    private int myOrientation;
    /**
     * Becomes true once a MOVE passes the 20px threshold, so ACTION_UP can tell a drag from a tap.
     */
    private boolean isDrag = false;

    private DragImageListener listener;
    private FrameLayout view;
    private boolean isFirst = true;
    private boolean isMFirst = true;
    /**
     * Horizontal coordinate that the docking runnable compares with half the screen width. It
     * starts at 0, so the first dock goes to the start side unless a saved position or a drag
     * changes it.
     */
    private float RawX = 0f;
    /**
     * Both icons share this view's touch listener; on a tap, iv1 calls clickMenu and iv2 calls
     * toCustomer.
     */
    private ImageView iv1, iv2;
    private View bgView;
    private TextView tvTips;
    private FrameLayout flRoot;


    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
        // Schedules the first dock 4s after creation, removing any pending copy first so only one
        // is queued.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 4000);
        }

    }


    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name in the android package and
        // returns it in pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }


    public boolean isDrag() {
        return isDrag;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the handler when the view is attached again after a detach has cleared it.
        if (handler == null) {
            handler = new Handler();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping every pending callback stops the dock and re-enable runnables from changing a
        // detached view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Orientation is recomputed on every measure, which replaces the value read from the XML
        // attribute.
        myOrientation = ScreenUtils.isPortrait() ? 0 : 1;
        if (ScreenUtils.isPortrait()) {
            // AutoSizeConfig is a shared singleton, so these design sizes switch for the whole app
            // each time this view measures.
            AutoSizeConfig.getInstance().setDesignWidthInDp(375).setDesignHeightInDp(812);
            screenWidth = ScreenUtil.getScreenWidth(getContext());
            screenHeight = ScreenUtil.getScreenHeight(getContext());
            MLog.d("kid", "竖屏屏幕宽度==>" + screenWidth);
            MLog.d("kid", "竖屏屏幕高度==>" + screenHeight);

        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(812).setDesignHeightInDp(375);
            screenWidth = ScreenUtil.getScreenHeight(getContext());
            screenHeight = ScreenUtil.getScreenWidth(getContext());
            MLog.d("kid", "横屏屏幕宽度==>" + screenWidth);
            MLog.d("kid", "横屏屏幕高度==>" + screenHeight);
        }
        // Read after super.onMeasure. A width change made on ACTION_DOWN (50dp or 117dp) only
        // reaches this field after the next measure pass.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While disabled, false is returned so the event is not consumed. After each release the
        // view stays disabled for 300ms.
        if (isEnabled()

        ) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    MLog.d("kid", "ACTION_DOWN");
                    isFirst = false;
                    //触屏开始
                    isDrag = false;
                    //记录点击的初始位置
                    downX = event.getX();
                    downY = event.getY();
                    // Resets the view to a 50dp square with NO_GRAVITY so that its margins alone
                    // place it, undoing END or START gravity set by a tap or a dock.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(
                            50f
                    );
                    layoutParams.width = SizeUtils.dp2px(50f
                    );
                    layoutParams.gravity = Gravity.NO_GRAVITY;
                    // Pulls the start margin back so the button still fits on screen. The room
                    // kept is 117dp whenever the widened panel will show.
                    int room = SizeUtils.dp2px(PreManager.getInstance().openCode(1004)
                            && !FlavorUtils.isEcalc() && !FlavorUtils.isKpygn() ? 117f : 50f);
                    // Example at density 3 with screenWidth 1080: room is 117dp = 351px, so a
                    // start margin of 900 is pulled back to 729.
                    if (layoutParams.getMarginStart() > screenWidth - room) {
                        layoutParams.setMarginStart(screenWidth - room);
                    }

                    // When this check passes, the view widens to 117dp and shows the background
                    // and second icon; the tip text shows only while IMManager reports ready.
                    if (PreManager.getInstance().openCode(1004) && !FlavorUtils.isEcalc() && !FlavorUtils.isKpygn()

                    ) {
                        iv2.setVisibility(View.VISIBLE);
                        bgView.setVisibility(View.VISIBLE);
                        layoutParams.width = SizeUtils.dp2px(117f);
                        if (IMManager.getInstance().isReady()) {
                            tvTips.setVisibility(View.VISIBLE);
                        } else {
                            tvTips.setVisibility(View.GONE);
                        }
                    } else {
                        iv2.setVisibility(View.GONE);
                        bgView.setVisibility(View.GONE);
                        tvTips.setVisibility(View.GONE);
                    }
                    MLog.d("kidACTION_DOWN", SizeUtils.dp2px(50f
                    ) + "");
                    MLog.d("kidACTION_DOWNnew", SizeUtils.dp2px(50f) + "");
                    break;
                case MotionEvent.ACTION_MOVE:
                    MLog.d("kid", "ACTION_MOVE");
                    // Cancels the pending dock so the button does not jump to an edge while the
                    // finger is moving.
                    handler.removeCallbacks(runnable);
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    //判断移动的相对位置
                    if (Math.abs(moveX) > 20 || Math.abs(moveY) > 20) {//判断滑动距离是否允许拖拽
                        MLog.d("kid", "Drag");

                        isDrag = true;
                        //计算新位置
                        int l = (int) (getLeft() + moveX);
                        int r = l + width;
                        int t = (int) (getTop() + moveY);
                        int b = t + height;

                        //不能超出父容器
                        if (l < 0) {
                            l = 0;
                        } else if (r > screenWidth) {
                            l = screenWidth - width;
                        }
                        if (t < 0) {
                            t = 0;
                        } else if (b > screenHeight) {
                            t = screenHeight - height;
                        }

                        // Repeats the right-edge clamp so that a left that was first pulled to 0
                        // still cannot leave the right edge past screenWidth.
                        if (l + width > screenWidth) {
                            l = screenWidth - width;
                        }
                        MLog.d("kid", "l==>" + l);

                        // Restores iv1 to a full 50dp square with the full icon, replacing the
                        // 25dp half tab the docking runnable may have set.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(SizeUtils.dp2px(
                                50f
                        ), SizeUtils.dp2px(
                                50f
                        ));
                        iv1.setImageResource(R.drawable.icon_float_yun_phone);
                        iv1.setLayoutParams(lp);

                        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) getLayoutParams();
                        // In both orientations the clamped left becomes the start margin and the
                        // clamped top becomes the top margin.
                        if (myOrientation == 0) {
                            layoutParams1.setMarginStart(l);
                        } else {
                            if (l > screenWidth / 2) {
                                layoutParams1.setMarginStart(l);
                            } else {
                                layoutParams1.setMarginStart(l);
                            }
                        }

                        layoutParams1.topMargin = t;
                        layoutParams1.height = SizeUtils.dp2px(
                                50f
                        );
                        // Re-applies the same width and visibility rule as ACTION_DOWN on every
                        // move, so the panel follows the current feature and IMManager state.
                        if (PreManager.getInstance().openCode(1004) && !FlavorUtils.isEcalc() && !FlavorUtils.isKpygn()

                        ) {
                            layoutParams1.width = SizeUtils.dp2px(117f);
                            bgView.setVisibility(View.VISIBLE);
                            iv2.setVisibility(VISIBLE);
                            if (IMManager.getInstance().isReady()) {
                                tvTips.setVisibility(View.VISIBLE);
                            } else {
                                tvTips.setVisibility(View.GONE);
                            }
                        } else {
                            layoutParams1.width = SizeUtils.dp2px(50f);
                            bgView.setVisibility(View.GONE);
                            iv2.setVisibility(View.GONE);
                            tvTips.setVisibility(View.GONE);
                        }
                        setLayoutParams(layoutParams1);
                        iv1.setImageResource(R.drawable.icon_float_yun_phone);
                        MLog.d("kidACTION_Move", SizeUtils.dp2px(50f
                        ) + "");
                        MLog.d("kidACTION_Movenew", SizeUtils.dp2px(50f
                        ) + "");

                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    MLog.d("kid", "ACTION_CANCEL");
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    // The release position is clamped the same way as in MOVE. It is computed and
                    // saved even for taps that never passed the drag threshold.
                    float moveX11 = event.getX() - downX;
                    float moveY11 = event.getY() - downY;
                    //计算新位置
                    int l1 = (int) (getLeft() + moveX11);
                    int r1 = l1 + width;
                    int t1 = (int) (getTop() + moveY11);
                    int b1 = t1 + height;

                    //不能超出父容器
                    if (l1 < 0) {
                        l1 = 0;
                    } else if (r1 > screenWidth) {
                        l1 = screenWidth - width;
                    }
                    if (t1 < 0) {
                        t1 = 0;
                    } else if (b1 > screenHeight) {
                        t1 = screenHeight - height;
                    }

                    if (l1 + width > screenWidth) {
                        l1 = screenWidth - width;
                    }
                    if (myOrientation == 0) {
                        // Saved as "left|top", for example "930|450", under a key ending in the
                        // user id, with separate keys for portrait and landscape. The restore pass
                        // in initAttrs parses it back.
                        SharedPreUtil.put(BaseApplication.getApp(), "sp_shu_lt" + UserManager.getInstance().getUserId(), l1 + "|" + t1);
                    } else {
                        SharedPreUtil.put(BaseApplication.getApp(), "sp_heng_lt" + UserManager.getInstance().getUserId(), l1 + "|" + t1);
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(SizeUtils.dp2px(
                            50f
                    ), SizeUtils.dp2px(
                            50f
                    ));
                    iv1.setImageResource(R.drawable.icon_float_yun_phone);
                    iv1.setLayoutParams(lp);
                    MLog.d("kid", "ACTION_UP");
                    setPressed(false);
                    // After a drag, the finger's raw x decides the docking side 4s later. Touches
                    // are ignored for 300ms so the lifted finger does not start a new gesture at
                    // once.
                    if (isDrag) {
                        RawX = event.getRawX();
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 4000);
                        setEnabled(false);
                        handler.postDelayed(runnableEnable, 300);

                        isDrag = false;
                    } else {
                        // A tap snaps to the nearer side. With screenWidth 1080, half is 540, so
                        // l1 = 600 gives END. RawX is not updated here, so the next dock uses the
                        // side from the last drag or restore.
                        float half = screenWidth / 2;
                        FrameLayout.LayoutParams layoutParams11 = (FrameLayout.LayoutParams) getLayoutParams();
                        if (l1 > half) {
                            layoutParams11.gravity = Gravity.END;
                        } else {
                            layoutParams11.gravity = Gravity.START;
                        }

                        setLayoutParams(layoutParams11);
                        if (listener != null) {
                            // v is the touched child, so its id tells which icon was tapped.
                            int id = v.getId();
                            if (id == R.id.iv1) {
                                listener.clickMenu();
                            } else if (id == R.id.iv2) {
                                listener.toCustomer();
                            }
                        }
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 4000);
                        setEnabled(false);
                        handler.postDelayed(runnableEnable, 300);

                    }
                    break;
            }
            return true;
        }

        return false;
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        // Attribute index 0 gives the starting orientation and defaults to 0 (portrait) when it is
        // absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lib.base.R.styleable.DragImageView);
        myOrientation = typedArray.getInt(0, 0);
        typedArray.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this view, so view refers to this FrameLayout.
        view = (FrameLayout) inflater.inflate(R.layout.view_drag_image, this);
        // Lets children draw outside this view's bounds instead of being cut off.
        view.setClipChildren(false);
        bgView = view.findViewById(R.id.bg_view);
        flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv2 = (ImageView) view.findViewById(R.id.iv2);
        tvTips = view.findViewById(R.id.tv_tips);
        iv1.setOnTouchListener(this);
        iv2.setOnTouchListener(this);
        // Deferred with post so the setup runs after the view has been given layout params by its
        // parent. The cast means that parent must be a FrameLayout.
        view.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                // The initial placement is a 50dp top margin and no start margin, unless a saved
                // position below replaces it.
                layoutParams.setMargins(0, SizeUtils.dp2px(50f), 0, 0);

                if (PreManager.getInstance().openCode(1004) && !FlavorUtils.isEcalc() && !FlavorUtils.isKpygn()

                ) {
                    bgView.setVisibility(View.VISIBLE);
                    iv2.setVisibility(VISIBLE);
                    layoutParams.height = SizeUtils.dp2px(
                            50f
                    );
                    layoutParams.width = SizeUtils.dp2px(
                            117f
                    );
                    if (IMManager.getInstance().isReady()) {
                        tvTips.setVisibility(View.VISIBLE);
                    } else {
                        tvTips.setVisibility(View.GONE);
                    }
                } else {

                    bgView.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                    layoutParams.height = SizeUtils.dp2px(
                            50f
                    );
                    layoutParams.width = SizeUtils.dp2px(
                            50f
                    );
                }

                setLayoutParams(layoutParams);
                FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(SizeUtils.dp2px(50f
                ), SizeUtils.dp2px(50f));
                lp1.gravity = Gravity.START;
                iv1.setImageResource(R.drawable.icon_float_yun_phone);
                iv1.setLayoutParams(lp1);


                // The background and root are 117x50dp. The second icon is 43dp square at a 63dp
                // start margin with 9dp side padding, so it ends at 106dp, inside the 117dp panel.
                FrameLayout.LayoutParams lpB = new FrameLayout.LayoutParams(SizeUtils.dp2px(117f
                ), SizeUtils.dp2px(50f));
                bgView.setLayoutParams(lpB);
                flRoot.setLayoutParams(lpB);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(SizeUtils.dp2px(
                        43f
                ), SizeUtils.dp2px(43f));

                lp2.setMarginStart(SizeUtils.dp2px(
                        63f));
                lp2.gravity = Gravity.CENTER_VERTICAL;
                iv2.setLayoutParams(lp2);
                iv2.setPadding(SizeUtils.dp2px(9f
                ), 0, SizeUtils.dp2px(9f), 0);
                // Restores the saved position for the current orientation. In portrait only the
                // top margin and the side gravity are restored; landscape also restores the start
                // margin.
                if (myOrientation == 0) {
                    String shuLt = SharedPreUtil.getString(BaseApplication.getApp(), "sp_shu_lt" + UserManager.getInstance().getUserId());
                    if (!StringUtil.isBlank(shuLt)) {
                        // Splits on a literal '|', so "300|450" gives l = 300 and t = 450. Values
                        // that are not numbers make Integer.parseInt throw a
                        // NumberFormatException. Any count of parts other than two is skipped.
                        String[] split = shuLt.split("[|]");
                        if (split != null && split.length == 2) {
                            int l = Integer.parseInt(split[0]);
                            int t = Integer.parseInt(split[1]);
                            // Seeding RawX with the saved left makes the first dock go to the same
                            // side the button was left on.
                            RawX = l;
                            if (l > screenWidth / 2) {
                                layoutParams.gravity = Gravity.END;
                            } else {
                                layoutParams.gravity = Gravity.START;
                            }
                            layoutParams.topMargin = t;
                            setLayoutParams(layoutParams);
                        }
                    }
                } else {
                    String shuLt = SharedPreUtil.getString(BaseApplication.getApp(), "sp_heng_lt" + UserManager.getInstance().getUserId());
                    if (!StringUtil.isBlank(shuLt)) {
                        String[] split = shuLt.split("[|]");
                        if (split != null && split.length == 2) {
                            int l = Integer.parseInt(split[0]);
                            int t = Integer.parseInt(split[1]);
                            RawX = l;
                            if (l > screenWidth / 2) {
                                layoutParams.gravity = Gravity.END;
                            } else {
                                layoutParams.gravity = Gravity.START;
                            }
                            layoutParams.topMargin = t;
                            layoutParams.setMarginStart(l);
                            setLayoutParams(layoutParams);
                        }
                    }
                }


            }
        });


    }


    /**
     * Re-enables touch handling; it is posted 300ms after each release.
     */
    public Runnable runnableEnable = new Runnable() {
        @Override
        public void run() {
            setEnabled(true);
        }
    };
    /**
     * Docks the button. When RawX is at most half the screen width, it goes to the start edge at
     * margin 0 with the left tab icon. Otherwise it gets END gravity. When the feature check
     * passes and IMManager is ready, the full 117dp panel stays visible. On the end side without
     * the panel, iv1 becomes a 25dp tab shifted 25dp inside the 50dp view. Example: screenWidth
     * 1080 gives half 540, so RawX 700 docks to the end.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(SizeUtils.dp2px(
                    25f
            ), SizeUtils.dp2px(50f));
            float half = screenWidth / 2;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            if (RawX <= half) {
                layoutParams.setMarginStart(0);
                layoutParams.gravity = Gravity.START;
                layoutParams.height = SizeUtils.dp2px(50f);
                layoutParams.width = SizeUtils.dp2px(50f);
                bgView.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
                iv1.setImageResource(R.drawable.icon_float_left_yun_phone);
                lp.gravity = Gravity.START;
                lp.setMarginStart(0);
                iv1.setLayoutParams(lp);
                if (PreManager.getInstance().openCode(1004) && !FlavorUtils.isEcalc() && !FlavorUtils.isKpygn()

                        && IMManager.getInstance().isReady()

                ) {
                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) iv2.getLayoutParams();
                    layoutParams1.setMarginStart(SizeUtils.dp2px(
                            63f));
                    iv2.setLayoutParams(layoutParams1);
                    iv2.setVisibility(View.VISIBLE);
                    layoutParams.width = SizeUtils.dp2px(117f);
                    lp.setMarginStart(0);
                    lp.width = SizeUtils.dp2px(50f);
                    iv1.setImageResource(R.drawable.icon_float_yun_phone);
                    iv1.setLayoutParams(lp);
                    bgView.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                }
            } else {
                layoutParams.height = SizeUtils.dp2px(
                        50f
                );
                layoutParams.width = SizeUtils.dp2px(50f);
                layoutParams.gravity = Gravity.END;
                if (PreManager.getInstance().openCode(1004) && !FlavorUtils.isEcalc() && !FlavorUtils.isKpygn()
                        && IMManager.getInstance().isReady()

                ) {
                    iv2.setVisibility(View.VISIBLE);
                    layoutParams.width = SizeUtils.dp2px(117f);
                    lp.width = SizeUtils.dp2px(50f);
                    iv1.setImageResource(R.drawable.icon_float_yun_phone);
                    iv1.setLayoutParams(lp);
                    bgView.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                } else {
                    lp.setMarginStart(SizeUtils.dp2px(25f
                    ));
                    iv1.setImageResource(R.drawable.icon_float_right_yun_phone);
                    iv1.setLayoutParams(lp);
                    bgView.setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    iv1.setVisibility(View.VISIBLE);
                }
            }
            setLayoutParams(layoutParams);
            invalidate();
        }
    };

    /**
     * The listener receives clickMenu or toCustomer on taps. While it is null, taps only snap the
     * button to a side.
     */
    public void setDragListener(DragImageListener listener) {
        this.listener = listener;

    }

    /**
     * Runs the dock as soon as possible without cancelling one already queued. It does nothing
     * after the view is detached.
     */
    public void showCustomTip() {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Cancels any queued dock before posting a new one, so only a single dock is pending. It does
     * nothing after detach.
     */
    public void toMoveRound() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }

    }


}
