/*
 * Builds the app's intro guide: it inflates four page views for the host to display and plays a
 * one-time entry animation on each page as the host reports it. The host calls
 * playFirstCarAnimation for the first page and showStep with a page index for the others. A bit
 * mask in animFlags records which steps have played, so each runs once per controller. The
 * animations compute offsets from the views' current on-screen positions, so the pages must
 * already be laid out and measured. The button on the last page ends the hosting activity with
 * RESULT_OK.
 */
package com.lanlatro.epark.login.guide;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.ViewLoctionInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideController {

    private Activity activity;
    /**
     * Pages in display order page1, page2, page3, page5; showStep's index is a position in this
     * list, so index 3 means page5.
     */
    private List<View> pages = new ArrayList<>();
    private View page1;
    private View page2;
    private View page3;
    private View page4;
    private View page5;
    private View activityButton;

    // 动画已播放的标志位
    private int animFlags = 0;

    /**
     * Each step owns its own bit of animFlags (bits 0, 4, 8 and 12), so setting one never affects
     * another.
     */
    public int step1Flag = 1 << 0;
    public int step2Flag = 1 << 4;
    public int step3Flag = 1 << 8;
    public int step4Flag = 1 << 12;

    private ImageView firstCarImage;
    private ImageView secondCarImage;
    private ImageView page2BoxImage;
    private ImageView thirdPhoneImage;
    private TextView recodeText;
    private TextView backText;
    private TextView carNumText;
    private TextView nearText;
    private TextView rechargeText;

    private AnimationDrawable boxAnimation;

    public GuideController(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // 加载每一页视图
        page1 = inflater.inflate(R.layout.view_guide_page1, null);
        page2 = inflater.inflate(R.layout.view_guide_page2, null);
        page3 = inflater.inflate(R.layout.view_guide_page3, null);
        page5 = inflater.inflate(R.layout.view_guide_page5, null);
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        pages.add(page5);
        // 初始化按钮的视图和点击事件
        activityButton = page5.findViewById(R.id.guide_activity_btn);
        // This must follow the assignment above, because setupButtonClick dereferences
        // activityButton.
        setupButtonClick();
        // 初始化需要移动的元素
        firstCarImage = (ImageView) page1.findViewById(R.id.img_first_car);
        secondCarImage = (ImageView) page2.findViewById(R.id.img_second_car);
        page2BoxImage = (ImageView) page2.findViewById(R.id.img_page2_box);
        thirdPhoneImage = (ImageView) page3.findViewById(R.id.img_third_phone);
        // 获取需要移动的文字
        guide5Parent = (ViewGroup) page5.findViewById(R.id.view_guide5_parent);
        recodeText = (TextView) page5.findViewById(R.id.tx_guide_recode);
        backText = (TextView) page5.findViewById(R.id.tx_guide_back);
        carNumText = (TextView) page5.findViewById(R.id.tx_guide_car_num);
        nearText = (TextView) page5.findViewById(R.id.tx_guide_near);
        rechargeText = (TextView) page5.findViewById(R.id.tx_guide_recharge);
        // The five page5 texts that fadeInTexts animates, each moving out from the parent's
        // centre.
        textViews = new ArrayList<>();
        locationInfos = new ArrayList<>();
        textViews.add(recodeText);
        textViews.add(backText);
        textViews.add(carNumText);
        textViews.add(nearText);
        textViews.add(rechargeText);
    }

    public List<View> getPages() {
        return pages;
    }

    private void setupButtonClick() {
        activityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
                // 结束当前页
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    /**
     * 显示页面对应的动画
     */
    public void showStep(int index) {
        // Index 0 has no branch here; the first page's animation runs through
        // playFirstCarAnimation instead.
        if (index == 1) {
            // testAndSetFlag returns false only the first time for a flag, so each page's
            // animation plays once.
            boolean testResult = testAndSetFlag(step2Flag);
            if (!testResult) {
                slideSecondCar();
                scheduleBoxAnimation();
            }
        } else if (index == 2) {
            boolean testResult = testAndSetFlag(step3Flag);
            if (!testResult) {
                slideThirdPhone();
            }
        } else if (index == 3) {
            boolean testResult = testAndSetFlag(step4Flag);
            if (!testResult) {
                computeCenter();
                fadeInTexts();
            }
        }
    }

    // 对动画状态进行测试
    private boolean testAndSetFlag(int flag) {
        // Example: with animFlags 0x001 and step2Flag 0x010, the test is false and animFlags
        // becomes 0x011; a second call with step2Flag returns true and changes nothing.
        boolean testResult = (animFlags & flag) == flag;
        if (!testResult) {
            // 打开动画本次标志
            animFlags |= flag;
        }
        return testResult;
    }

    private void slideView(int startX, int endX, View view, long duration) {
        // TranslateAnimation deltas are offsets from the view's laid-out position, here along x
        // only. fillAfter keeps the end offset drawn after the animation finishes.
        Animation slideAnimation = new TranslateAnimation(startX, endX, 0, 0);
        slideAnimation.setDuration(duration);
        slideAnimation.setFillAfter(true);
        view.startAnimation(slideAnimation);
    }

    // 播放第一页的汽车动画
    public void playFirstCarAnimation() {
        boolean testResult = testAndSetFlag(step1Flag);
        if (!testResult) {
            // 动画移动车
            int[] firstCarPos = new int[2];
            firstCarImage.getLocationOnScreen(firstCarPos);
            int firstCarLeft = firstCarPos[0];
            // Example: screenWidth 1080, car left 100, width 200. The start delta is 980, which
            // puts the car's left edge at the screen's right edge. endX = (540 - 100) - 100 = 340,
            // which centres the car.
            int endX = (BasisActivity.screenWidth / 2 - firstCarLeft) - firstCarImage.getMeasuredWidth() / 2;
            slideView(BasisActivity.screenWidth - firstCarLeft, endX, firstCarImage, 1000);
        }
    }

    private AnimationSet animationSet;
    private Animation slideAnimation;

    private void slideSecondCar() {
        // 开始移动第二幅图汽车
        int[] boxPos = new int[2];
        page2BoxImage.getLocationOnScreen(boxPos);
        int boxLeft = boxPos[0];
        int boxRight = boxLeft + page2BoxImage.getMeasuredWidth();
        int[] carPos = new int[2];
        secondCarImage.getLocationOnScreen(carPos);
        int carLeft = carPos[0];
        // The end delta puts the car's left edge 20 px inside the box's right edge. Example: box
        // left 300 and width 200 give boxRight 500; with carLeft 100 the end delta is 380, so the
        // car lands at 480.
        slideView(BasisActivity.screenWidth * 2 - carLeft - secondCarImage.getMeasuredWidth(), boxRight - 20 - carLeft, secondCarImage, 1000);
    }

    // 箱子的动画
    private void scheduleBoxAnimation() {
        // The image's background must be an AnimationDrawable, otherwise this cast throws a
        // ClassCastException.
        boxAnimation = (AnimationDrawable) page2BoxImage.getBackground();
        // 播放一次即可
        boxAnimation.setOneShot(true);
        // 200ms 后开启动画
        page2BoxImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boxAnimation.start();
                    }
                });
            }
        }, 200);
    }

    // 第三页手机的动画
    private void slideThirdPhone() {
        int[] thirdPhonePos = new int[2];
        thirdPhoneImage.getLocationOnScreen(thirdPhonePos);
        int thirdLeft = thirdPhonePos[0];
        // The phone ends at delta 0, its own laid-out place, and starts to the right by twice the
        // screen width minus its left edge minus a third of its width.
        slideView(BasisActivity.screenWidth * 2 - thirdLeft - thirdPhoneImage.getMeasuredWidth() / 3, 0, thirdPhoneImage, 1000);
    }

    private ViewGroup guide5Parent;
    private List<TextView> textViews;

    private int originX;
    private int originY;
    private int[] centerPos;

    private static final int ANIM_OFFSET_DP = 16;
    private static final int ANIM_OFFSET_NEG = -ANIM_OFFSET_DP + 3;

    private List<ViewLoctionInfo> locationInfos;

    /**
     * Keeps guide5Parent's top-left in originX and originY and leaves centerPos holding its
     * on-screen centre. fadeInTexts reads centerPos, so this must run first, as showStep does.
     */
    private void computeCenter() {
        centerPos = new int[2];
        guide5Parent.getLocationOnScreen(centerPos);
        originX = centerPos[0];
        originY = centerPos[1];
        centerPos[0] = originX + guide5Parent.getMeasuredWidth() / 2;
        centerPos[1] = originY + guide5Parent.getMeasuredHeight() / 2;
    }

    private void fadeInTexts() {
        // All five animations are started in the same pass, so the texts move and fade together
        // over one second.
        for (int i = 0, length = textViews.size(); i < length; i++) {
            TextView tx = textViews.get(i);
            AnimationSet animationSet = createTextAnimation(tx, 0, 0, 0, 0);
            animationSet.setDuration(1000);
            animationSet.setFillAfter(true);
            tx.startAnimation(animationSet);
        }
    }

    // 文字从中心点移动到自身位置并渐显
    private AnimationSet createTextAnimation(View view, int xPositive, int xNegative,
                                             int yPositive, int yNegative) {
        // The set shares one interpolator, so the move and the fade run in step; the caller sets
        // the duration and fillAfter on the set.
        AnimationSet animationSet = new AnimationSet(true);
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        int left = pos[0];
        int top = pos[1];
        // Example: with the centre at (540, 900) and the text at (100, 700), the start delta is
        // (440, 175), so the text's top-left begins at (540, 875), 25 px above the centre, and
        // slides to its own place.
        TranslateAnimation translateAnimation = new TranslateAnimation(centerPos[0] - left,
                0, centerPos[1] - top - 25, 0);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    private TranslateAnimation createBounceAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        return animation;
    }

    public void startBoxAnimation() {
        // boxAnimation stays null until page two's step has run scheduleBoxAnimation.
        TitleBarHelper.startAnimation(boxAnimation);
    }

    private void finishGuide() {
    }

    public void release() {
    }
}
