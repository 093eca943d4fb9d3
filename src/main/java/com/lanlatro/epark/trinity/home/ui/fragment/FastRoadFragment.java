/*
 * Drives a screen for starting or renewing a street-parking order. A plate is typed into a
 * segmented input, car type and pay way are picked from lists the presenter supplies, and for
 * prepay an hour picker sets the duration. A full-length plate asks the presenter for a price, and
 * the presenter answers through the view methods here, which fill amounts, discounts, coupons and
 * berth times. The fields plateNumber, pickedHours, selectedCar and the checked flags in carTypes
 * and payTypes are the shared state every request and submit reads. initVariables must build the
 * presenter before initEvents runs, because resetPanel, its first step, calls the presenter.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.activity.adapter.BindCarAdapter;
import com.lanlatro.epark.activity.adapter.SelectTypeAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.utils.ResourceIds;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.contract.CouponContract;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.mine.presenter.CouponListPresenter;
import com.lanlatro.epark.parking.contract.OrderContract;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.model.ParkingModel;
import com.lanlatro.epark.parking.presenter.OrderStatePresenter;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.AccountHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.AccountInfoPresenter;
import com.lanlatro.epark.publics.repository.AccountRepository;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.home.contract.FastParkContract;
import com.lanlatro.epark.trinity.home.presenter.FastParkPresenter;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.util.light.FlashlightController;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.numberpicker.NumberPickerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FastRoadFragment extends BasisFragment<FastParkPresenter> implements AdapterView.OnItemClickListener,
        CouponContract.CouponView, OrderContract.OrderView, FastParkContract.FastParkContractView {

    /**
     * Used when the session gives no plate character type string.
     */
    public static final int DEFAULT_PLATE_LENGTH = 6;
    /**
     * Static, so it is shared by every instance; setupPlateInput overwrites it, and a plate counts
     * as complete only when its length equals this value.
     */
    public static int plateLength = DEFAULT_PLATE_LENGTH;//默认6位
    /**
     * Pay type codes compared with SelectTypeInfo.type; prepay shows the hour picker and amounts,
     * postpay hides them.
     */
    public static final String prepayType = "1";
    public static final String postpayType = "2";

    /**
     * Set by the plate adapter's select callback; while null in a special region, canApply keeps
     * the apply button disabled.
     */
    BindCarInfo selectedCar;

    /**
     * Read from the intent extra "type". 0 is normal parking and 1 is renewal; getPayType and
     * getCarType read it again from the intent on each call.
     */
    protected int parkType;

    @BindView(R.id.layout_discount) View mLayoutDiscount;//优惠信息
    @BindView(R.id.tx_discount_rate) TextView mTextDiscountRate;//优惠率
    @BindView(R.id.tx_discount_price) TextView mTextDiscountPrice;//优惠金额
    @BindView(R.id.layout_coupon) View mLayoutCoupon;//优惠券view
    @BindView(R.id.tx_coupon_price) TextView mTextCouponPrice;//优惠券
    @BindView(R.id.tx_coupon_count) TextView mTextCouponCount;//优惠券
    @BindView(R.id.layout_events) View mLayoutEvents;
    @BindView(R.id.layout_divider) View mLayoutDivider;

    @BindView(R.id.apply_btn) Button mBtnApply;

    @BindView(R.id.layout_pay_way) View mLayoutPayWay;
    @BindView(R.id.list_view_car_plate) ListPayTypeView mLvCarPlate;
    @BindView(R.id.list_view_pay_way) ListPayTypeView mLvPayWay;
    @BindView(R.id.list_view_car_type) ListPayTypeView mLvCarType;
    @BindView(R.id.view_time_picker) NumberPickerView mTimePicker;
    /**
     * initEvents turns a missing intent plate into "", and onPlateChanged stores each new input
     * here.
     */
    private String plateNumber = "";
    /**
     * Hours chosen in the picker; initTimePicker replaces the 0.5 start value with the picker's
     * own time, and updateAmount prices only above 0.1.
     */
    private float pickedHours = 0.5f;

    @BindView(R.id.layout_picker) View mLayoutPicker;
    @BindView(R.id.tx_berth_time) TextView mTextBerthTime;//到位时间
    @BindView(R.id.tx_berth_energy_tips) TextView mTextBerthEnergyTips;//新能源提示
    @BindView(R.id.tx_berth_tips) TextView mTextBerthTips;

    @BindView(R.id.layout_should_pay) View mLayoutShouldPay;
    @BindView(R.id.tx_should_pay) TextView mTextShouldPay;//应支付金额

    @BindView(R.id.layout_actual_pay) View mLayoutActualPay;
    @BindView(R.id.tx_actual_pay) TextView mTextActualPay;//实际支付金额

    @BindView(R.id.layout_car_type) View mLayoutCarType;
    @BindView(R.id.checkbox_car_type) CheckBox mCbCarType;
    @BindView(R.id.layout_car_plate) View mLayoutCarPlate;
    @BindView(R.id.checkbox_car_plate) CheckBox mCbCarPlate;
    @BindView(R.id.checkbox_pay_type) CheckBox mCbPayWay;
    @BindView(R.id.checkbox_light) CheckBox mCbLight;
    @BindView(R.id.fast_road_scroll_view) ScrollView mScrollView;
    @BindView(R.id.view_edit_group) GroupEditTextViewNew mGroupEdit;
    /**
     * Created on the first toggle made with camera permission; onDestroy switches it off if it
     * exists.
     */
    private FlashlightController flashlight;

    protected SelectTypeAdapter carTypeAdapter;
    protected SelectTypeAdapter payWayAdapter;
    BindCarAdapter carPlateAdapter;

    /**
     * Both lists are cleared and refilled in place so the adapters built on them keep valid
     * references; the checked flag on an entry marks the current choice.
     */
    protected List<ResPark.SelectTypeInfo> payTypes = new ArrayList<>();
    protected List<ResPark.SelectTypeInfo> carTypes = new ArrayList<>();

    /**
     * The account seen at the last resume; onResume compares against it to spot an account switch.
     */
    private String lastAccount;

    public static FastRoadFragment newInstance() {
        return newInstance(null);
    }

    public static FastRoadFragment newInstance(Bundle args) {
        // Subclass.newSubclassInstance may return null, in which case this class itself is used.
        FastRoadFragment fragment = Subclass.newSubclassInstance(FastRoadFragment.class);
        if (fragment == null) {
            fragment = new FastRoadFragment();
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_road;
    }

    /**
     * Overridable factory; getParkActivity casts the host, so the host must be a FastParkActivity.
     */
    protected FastParkPresenter createPresenter() {
        return new FastParkPresenter(getParkActivity(),this,new FastParkModel());
    }

    /**
     * Each helper presenter is both registered through addPresenter and handed to the main
     * presenter, which uses them for order state, coupons and account info.
     */
    @Override
    public void initVariables() {
        presenter = createPresenter();

        OrderStatePresenter orderPresenter = new OrderStatePresenter(hostActivity, this, new ParkingModel());
        addPresenter(orderPresenter);
        presenter.setOrderPresenter(orderPresenter);

        CouponListPresenter couponPresenter = new CouponListPresenter(hostActivity, this, null);
        addPresenter(couponPresenter);
        presenter.setCouponPresenter(couponPresenter);

        AccountInfoPresenter infoPresenter = new AccountInfoPresenter(hostActivity, this, new AccountRepository());
        addPresenter(infoPresenter);
        presenter.setAccountPresenter(infoPresenter);
        // Starts the promotion fetch as soon as the presenters exist.
        infoPresenter.getPromotion();
    }

    @Override
    public void initEvents() {
        // Hides every selector and zeroes the amounts before the intent is read.
        resetPanel(true);
        setupPlateInput();

        FastParkActivity activity = getParkActivity();
        plateNumber = activity.getIntent().getStringExtra("data");
        boolean enable = activity.getIntent().getBooleanExtra("enable",true);
        // A missing "data" extra becomes "", so plateNumber is never null after this point.
        plateNumber = !TextUtils.isEmpty(plateNumber) ? plateNumber : "";

        parkType = activity.getIntent().getIntExtra("type", 0);
        // Renewal: the pay way is fixed to prepay, the plate is shown but not editable (enable
        // false), and the keyboard is hidden.
        if (parkType == 1) {
            activity.setTitleText("续费");
            setPayWayLabel("预付费");
            presenter.setRenew(true);
            fillPlateNumber(plateNumber, false);
            TitleBarHelper.hideSoftInput(getActivity());
        } else {
            // Recording the account here means the first onResume sees no change and does not
            // reset the screen.
            lastAccount = AccountHelper.getInstance().getAccount();
            activity.setTitleText(getParkActivity().getIntent().getBooleanExtra("isReserve", false) ? "次日预约" : "我要停车");
            int color = ResourceIds.getColorId(getActivity(), "fast_park_text_color");
            // Only a nonzero resource id is applied; otherwise the title keeps its default color.
            if (color != 0) {
                activity.setTitleColor(getResources().getColor(color));
            }
            showBerthTips(null);
            setupCarTypeList();
            setupPayWayList();
            updateSelectedType();
            // Apply stays off until a price arrives; fillPlateNumber may start that request at
            // once.
            setApplyEnabled(false);
            fillPlateNumber(plateNumber, enable);
        }
    }

    @Override
    public void initViews(View view) {
        EventTracker.onEvent(hostActivity,"Park_page");
        //输入车牌
        mGroupEdit.setOnInputFinishListener(new GroupEditTextViewNew.OnInputFinishListener() {
            @Override
            public void onInputFinish(String content) {
                onPlateChanged(content);
            }
        });

        mTimePicker = (NumberPickerView) view.findViewById(R.id.view_time_picker);
        // Reads the picker's first time into pickedHours before the change listener is attached.
        initTimePicker();
        mTimePicker.setPickerSelector(new NumberPickerView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(float pickedHours) {
                FastRoadFragment.this.pickedHours = pickedHours;
                updateAmount();
            }
        });
        // each checkbox toggles its list: expand when the list is currently hidden
        mCbCarType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton group, boolean isChecked) {
                // The list's visibility, not isChecked, decides the new state, so checkbox and
                // list come back into step even if they drifted apart. setChecked with an
                // unchanged value does not notify again, so this does not loop.
                setCheckBoxState(mCbCarType, mLvCarType.getVisibility() == View.GONE);
            }
        });
        mCbPayWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton group, boolean isChecked) {
                setCheckBoxState(mCbPayWay, mLvPayWay.getVisibility() == View.GONE);
            }
        });
        mCbCarPlate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton group, boolean isChecked) {
                setCheckBoxState(mCbCarPlate, mLvCarPlate.getVisibility() == View.GONE);
            }
        });
        mCbLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton group, boolean isChecked) {
                // Unchecking before the flashlight was ever created has nothing to switch off.
                if (!isChecked && flashlight == null) {
                    return;
                }
                // toggleFlashlight, which runs once the permission is held, reads
                // mCbLight.isChecked to choose on or off.
                FastRoadCameraPermissions.requestCameraPermission(FastRoadFragment.this);
            }
        });
    }


    /**
     * Each character of the session string is one plate position. Positions holding "1" are passed
     * to the input widget; for example "0100000" gives plateLength 7 and positions {1}.
     */
    private void setupPlateInput() {
        String colorStrs = UserSession.getInstance().getPlateCharTypes();
        List<Integer> colorLocs = new ArrayList<>();
        if (!TextUtils.isEmpty(colorStrs)) {
            plateLength = colorStrs.length();
            for (int i = 0; i < plateLength; i++) {
                String s = colorStrs.substring(i, i + 1);
                if ("1".equals(s)) {
                    colorLocs.add(i);
                }
            }
        } else {
            plateLength = DEFAULT_PLATE_LENGTH;
        }
        Integer[] colorSet = colorLocs.toArray(new Integer[colorLocs.size()]);
        mGroupEdit.setGroParkNumType(plateLength).setGroCharLoc(colorSet);
    }

    /**
     * enable true lets the user edit the plate; focus is cleared after filling. onPlateChanged
     * then either requests a price or resets the panel.
     */
    private void fillPlateNumber(String plateNumber, boolean enable) {
        if (plateNumber != null) {
            mGroupEdit.setTextStr(plateNumber, enable);
            if (enable)
                mGroupEdit.clearFocus();

            onPlateChanged(plateNumber);
            // The keyboard is shown only while the plate is incomplete; for example "" with
            // plateLength 7 shows it.
            getActivity().getWindow().setSoftInputMode(plateNumber.length() != plateLength ? WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }


    /**
     * Both branches disable apply. A complete plate starts a price request by plate and hours
     * only, and a later setApplyEnabled(true) from updateAmount or the presenter turns apply back
     * on.
     */
    private void onPlateChanged(String plateNumber) {
        this.plateNumber = plateNumber;

        if (this.plateNumber.length() != plateLength) {
            setApplyEnabled(false);
            showBerthTips(null);
            // An incomplete plate clears berth tips, hides all selectors and zeroes the amounts.
            resetPanel(true);
        } else {
            setApplyEnabled(false);
            requestPrice();
        }
    }

    /**
     * With gone true, every selector and amount row is hidden, the amounts read "0.00" and the
     * coupon is cleared. With false, the layouts are shown but amounts and coupon are left as they
     * are.
     */
    private void resetPanel(boolean gone) {
        //重置界面
        int visible = gone ? View.GONE : View.VISIBLE;
        mLayoutCarType.setVisibility(visible);
        mLvCarType.setVisibility(visible);

        mLayoutCarPlate.setVisibility(visible);
        mLvCarPlate.setVisibility(visible);

        mLayoutPayWay.setVisibility(visible);
        mLvPayWay.setVisibility(visible);
        mLayoutPicker.setVisibility(visible);
        mTextBerthTime.setVisibility(visible);
        mTextBerthEnergyTips.setVisibility(visible);
        mLayoutShouldPay.setVisibility(visible);
        mLayoutActualPay.setVisibility(visible);

        setCarTypeLabel(null);

        if (gone) {
            mTextShouldPay.setText("0.00");
            mTextActualPay.setText("0.00");
            presenter.clearCoupon();//清空优惠券
            // Passing GONE for both also hides the events container, the actual-pay row and the
            // divider.
            setCouponDiscountVisibility(visible, visible);
        }
    }

    /**
     * A null argument leaves that layout as it is. The events container, actual-pay row and
     * divider are then derived from both final states.
     */
    private void setCouponDiscountVisibility(Integer disVisibility, Integer couponVisibility) {
        if (disVisibility != null)
            mLayoutDiscount.setVisibility(disVisibility);
        if (couponVisibility != null)
            mLayoutCoupon.setVisibility(couponVisibility);
        Integer dis = mLayoutDiscount.getVisibility();
        Integer coupon = mLayoutCoupon.getVisibility();
        // The boxed visibilities are unboxed against View.VISIBLE here, so == compares values.
        if (dis == View.VISIBLE || coupon == View.VISIBLE) {
            mLayoutEvents.setVisibility(View.VISIBLE);
            if (isCouponDisabled()) {
                mLayoutActualPay.setVisibility(View.GONE);
            } else {
                mLayoutActualPay.setVisibility(View.VISIBLE);
            }
            // Inside this branch at least one row is VISIBLE, so equality means both are, and only
            // then is the divider between them shown.
            if (dis.equals(coupon)) {
                mLayoutDivider.setVisibility(View.VISIBLE);
            } else {
                mLayoutDivider.setVisibility(View.GONE);
            }
        } else {
            mLayoutEvents.setVisibility(View.GONE);
            mLayoutActualPay.setVisibility(View.GONE);
            mLayoutDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBerthTips(String tips) {
        // Null or empty shows an empty line rather than "null"; showBerthHint writes the same
        // view.
        mTextBerthTips.setText(TextUtils.isEmpty(tips) ? "" : tips);
    }

    @Override
    public void showBerthHint(String tips) {
        mTextBerthTips.setText(TextUtils.isEmpty(tips) ? "" : tips);
    }

    @Override
    public void onOrderInfoLoaded(ParkingOrderInfoModel obj, ResCouponEntity result) {
    }

    /**
     * Renewal hides the coupon row. For normal parking, postpay or a session with coupons off
     * hides it; otherwise a result with usablecount of zero or more refreshes the price and count
     * and shows the row. A null result hides it, which is how onItemClick and updateSelectedType
     * hide coupons when postpay is chosen.
     */
    @Override
    public void onCouponListLoaded(boolean available, ResCouponList result) {
        if (parkType != 0) {
            setCouponDiscountVisibility(null, View.GONE);
        } else if (isCouponDisabled()) {
            if (result != null && result.usablecount >= 0) {
                mTextCouponCount.setVisibility(View.GONE);
                float size = getResources().getDimension(R.dimen.text_14);
                mTextCouponPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                mTextCouponPrice.setText(String.format("%s张可用", result.usablecount));
                setCouponDiscountVisibility(null, View.VISIBLE);
            } else {
                setCouponDiscountVisibility(null, View.GONE);
            }
        } else {
            boolean couponSupport = UserSession.getInstance().isCouponEnabled();
            if (postpayType.equals(getPayType()) || !couponSupport) {
                setCouponDiscountVisibility(null, View.GONE);
            } else if (result != null && result.usablecount >= 0) {
                refreshCouponPrice();
                setCouponCount(result.usablecount);
                setCouponDiscountVisibility(null, View.VISIBLE);
            } else {
                setCouponDiscountVisibility(null, View.GONE);
            }
        }
    }


    /**
     * Unavailable coupons give an empty label, no tip gives "未使用" unselected, and a tip is shown
     * selected. The actual-pay amount is always reloaded from the presenter afterwards.
     */
    private void refreshCouponPrice() {
        String tips = presenter.getCouponTips();
        if (!presenter.isCouponAvailable()) {
            setCouponPrice(null, false);
        } else if (TextUtils.isEmpty(tips)) {
            setCouponPrice("未使用", false);
        } else {
            setCouponPrice(tips, true);
        }
        String actual = presenter.getActualPay();
        mTextActualPay.setText(MoneyUtils.formatAmount(actual));
    }

    private void setCouponPrice(String text, boolean selected) {
        if (!isCouponDisabled() && mTextCouponPrice != null) {
            mTextCouponPrice.setText(text == null ? "" : text);
            mTextCouponPrice.setSelected(selected);
        }
    }

    /**
     * A count of 0 or less hides the label; 3 shows "3张可用".
     */
    private void setCouponCount(int resultSize) {
        if (mTextCouponCount != null) {
            mTextCouponCount.setText(String.format("%s张可用", resultSize));
            int visibility = resultSize <= 0 ? View.GONE : View.VISIBLE;
            mTextCouponCount.setVisibility(visibility);
        }
    }

    private boolean isCouponDisabled() {
        return false;
    }

    @Override
    public void showEnergyTips(String energyTips) {
        // The tip is shown only for prepay. Otherwise its text is cleared too, so
        // setPayLayoutVisible will not show it again.
        if (!TextUtils.isEmpty(energyTips) && prepayType.equals(getPayType())) {
            mTextBerthEnergyTips.setText(energyTips);
            mTextBerthEnergyTips.setVisibility(View.VISIBLE);
        } else {
            mTextBerthEnergyTips.setVisibility(View.GONE);
            mTextBerthEnergyTips.setText("");
        }
    }

    @Override
    public void showShouldPay(String shouldPay) {
        mTextShouldPay.setText(shouldPay);
    }

    @Override
    public void showBerthTime(String blockedTime, boolean isValidMonthlyCar) {
        // Shown for prepay, or for renewal of a valid monthly car; every "/" in the time becomes
        // "-". Clearing the text on hide keeps setPayLayoutVisible from showing it again.
        if (!TextUtils.isEmpty(blockedTime)
                && (prepayType.equals(getPayType())
                || (parkType != 0 && isValidMonthlyCar))) {
            mTextBerthTime.setText(blockedTime.replaceAll("/", "-"));
            mTextBerthTime.setVisibility(View.VISIBLE);
        } else {
            mTextBerthTime.setText("");
            mTextBerthTime.setVisibility(View.GONE);
        }
    }

    /**
     * 优惠
     */
    @Override
    public void showDiscountInfo(boolean available, String shouldPay, String actualPay, String discountInfo,
                                 String discountRate, boolean shouldShow) {
        // Shown only when the server marks the discount available and to be shown, and either a
        // prepay berth time is on screen or this is a renewal.
        if (available && shouldShow && (mTextBerthTime.getVisibility() == View.VISIBLE || parkType != 0)) {
            if (TextUtils.isEmpty(discountInfo)) {
                // A missing description is built from the difference, e.g. shouldPay "10.00" and
                // actualPay "8.50" give "1.50".
                discountInfo = getString(R.string.discount_rmb_zh, subtractAmount(shouldPay, actualPay));
            }
            mTextDiscountPrice.setText(discountInfo);
            mTextShouldPay.setText(MoneyUtils.formatAmount(shouldPay));
            mTextActualPay.setText(MoneyUtils.formatAmount(actualPay));
            mTextDiscountRate.setText(getString(R.string.discount_rare, MoneyUtils.formatRate(discountRate)));
            setCouponDiscountVisibility(View.VISIBLE, null);
            // Re-reads the coupon label and the actual-pay amount, which may already include a
            // coupon.
            refreshCouponPrice();
        } else {
            setCouponDiscountVisibility(View.GONE, null);
        }
    }

    /**
     * BigDecimal keeps the cents exact, e.g. "10.00" minus "8.5" gives "1.50". A zero or negative
     * difference, or an empty input, returns "0.00", and a non-numeric string makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public String subtractAmount(String minuend, String subtrahend) {
        if (!TextUtils.isEmpty(minuend) && !TextUtils.isEmpty(subtrahend)) {
            BigDecimal decimalMin = new BigDecimal(minuend);
            BigDecimal decimalSub = new BigDecimal(subtrahend);
            BigDecimal decimalRlt = decimalMin.subtract(decimalSub);
            if (decimalRlt.compareTo(new BigDecimal("0.00"))
                    == 1) {
                return decimalRlt.toString();
            }
        }
        return "0.00";
    }

    /**
     * Null or empty lists leave the selectors empty. The lists are then rebuilt and the last-used
     * choices from the session are preselected.
     */
    @Override
    public void refreshSelectTypes(List<ResPark.SelectTypeInfo> payTypes, List<ResPark.SelectTypeInfo> carTypes) {
        this.carTypes.clear();
        if (carTypes != null && !carTypes.isEmpty()) {
            this.carTypes.addAll(carTypes);
        }
        this.payTypes.clear();
        if (payTypes != null && !payTypes.isEmpty()) {
            this.payTypes.addAll(payTypes);
        }
        setCarTypeLabel(null);
        setupCarTypeList();
        setupPayWayList();
        updateSelectedType();
    }


    @Override
    public void setApplyEnabled(boolean enabled) {
        // false always disables the button, while true enables it only if canApply also passes.
        mBtnApply.setEnabled(enabled && canApply());
    }

    /**
     * Needs a ready presenter, no prepay with zero hours, and, when road-plate support is on for
     * normal parking, a plate adapter that exists and is not waiting on a car in a special region.
     * For example, prepay with pickedHours 0 gives false.
     */
    public boolean canApply() {
        boolean request = presenter != null && presenter.isReady();
        boolean paying = prepayType.equals(getPayType()) && !(pickedHours > 0);
        boolean supportCars = ConfigureLoader.getSupport2().isSupportRoadParkingPlate() && parkType == 0
                && (carPlateAdapter == null || (carPlateAdapter.isSpecialRegion() && selectedCar == null));
        boolean canSubmit = request && !paying && !supportCars;
        return canSubmit;
    }

    protected void updateAmount() {
        // A complete plate and more than 0.1 hours price the chosen car. Otherwise apply is left
        // available only for postpay and all amounts, times, tips and discount rows are cleared.
        if (plateNumber.length() == plateLength && pickedHours > 0.1) {
            setApplyEnabled(true);
            requestPriceWithPlate();
        } else {
            setApplyEnabled(!prepayType.equals(getPayType()));
            presenter.clearCoupon();//清空优惠券
            mTextShouldPay.setText("0.00");
            mTextActualPay.setText("0.00");
            showBerthTime(null,false);
            showEnergyTips(null);
            setCouponDiscountVisibility(View.GONE, View.GONE);
        }
        // Runs on every path, so a coupon picked earlier is dropped on each change of duration,
        // pay way, car type or car.
        presenter.setCoupon((ResCouponEntity) null);
    }

    protected void setPayWayLabel(String label) {
        mCbPayWay.setText(TextUtils.isEmpty(label) ? "" : label);
    }

    protected void setCarTypeLabel(String label) {
        mCbCarType.setText(TextUtils.isEmpty(label) ? "" : label);
    }

    /**
     * A selector appears only for normal parking with two or more pay types. It preselects the
     * session's last pay type, defaulting to "2", and fills in the presenter's coupon tip on
     * prepay entries.
     */
    private void setupPayWayList() {
        boolean showSelect = payTypes != null && payTypes.size() > 1;
        if (parkType == 0) {
            if (showSelect) {
                mLayoutPayWay.setVisibility(View.VISIBLE);
                String lastSelect = UserSession.getInstance().getLastPayType();
                if (TextUtils.isEmpty(lastSelect)) {
                    lastSelect = "2";// 2:后付费;1:预付费
                }
                int index = -1;
                int count = payTypes.size();
                for (int i = 0; i < count; i++) {
                    ResPark.SelectTypeInfo typeInfo = payTypes.get(i);
                    if (lastSelect.equals(typeInfo.type)) {
                        index = i;
                    }
                    if ("1".equals(typeInfo.type)) {
                        String tips = presenter.getPrepayCouponTip();
                        if (!TextUtils.isEmpty(tips)) {
                            typeInfo.couponTip = tips;
                        }
                    }
                }
                // With no matching entry the list opens so the user must choose; if several
                // entries match, the last one wins.
                if (index != -1) {
                    payTypes.get(index).checked = true;
                    setCheckBoxState(mCbPayWay,false);
                    setPayWayLabel(payTypes.get(index).name);
                } else {
                    setCheckBoxState(mCbPayWay,true);
                }
                // The duration panel follows the session's last choice ("1" is prepay), not the
                // matched entry.
                if ("1".equals(lastSelect)) {
                    //预付费
                    setPayLayoutVisible(true);
                } else {
                    setPayLayoutVisible(false);
                }
                ListView lv = mLvPayWay.getListView();
                // The adapter is built once over payTypes; later calls only notify it.
                if (payWayAdapter == null) {
                    payWayAdapter = new SelectTypeAdapter(getActivity(), payTypes);
                    lv.setAdapter(payWayAdapter);
                    lv.setOnItemClickListener(this);
                } else {
                    payWayAdapter.notifyDataSetChanged();
                }
                TitleBarHelper.setListViewHeight(lv, 0);
            } else {
                mLayoutPayWay.setVisibility(View.GONE);
                mLvPayWay.setVisibility(View.GONE);
                //预付费
                if (prepayType.equals(getPayType()) && !payTypes.isEmpty()) {
                    setPayLayoutVisible(true);
                } else {
                    setPayLayoutVisible(false);
                }
            }
        } else {
            mLayoutPayWay.setVisibility(View.GONE);
            mLvPayWay.setVisibility(View.GONE);
            // Renewal is always prepay, so the duration panel is always shown.
            setPayLayoutVisible(true);
        }
    }

    /**
     * Works like setupPayWayList: a selector only for normal parking with two or more car types.
     * The last-used car type, defaulting to "1", is preselected, or the list opens when it is
     * absent.
     */
    public void setupCarTypeList() {
        boolean showSelect = carTypes != null && carTypes.size() > 1;
        if (parkType == 0) {
            if (showSelect) {
                mLayoutCarType.setVisibility(View.VISIBLE);
                String lastSelect = UserSession.getInstance().getLastCarType();
                if (TextUtils.isEmpty(lastSelect)) {
                    lastSelect = "1";
                }
                if (TextUtils.isEmpty(lastSelect))
                {
                    setCheckBoxState(mCbCarType,true);
                } else {
                    int index = -1;
                    int count = carTypes.size();
                    for (int i = 0; i < count; i++) {
                        if (lastSelect.equals(carTypes.get(i).type)) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        carTypes.get(index).checked = true;
                        setCheckBoxState(mCbCarType,false);
                        setCarTypeLabel(carTypes.get(index).name);
                    } else {
                        setCheckBoxState(mCbCarType,true);
                    }
                }
                ListView lv = mLvCarType.getListView();
                if (carTypeAdapter == null) {
                    carTypeAdapter = new SelectTypeAdapter(getActivity(), carTypes);
                    lv.setAdapter(carTypeAdapter);
                    lv.setOnItemClickListener(this);
                } else {
                    carTypeAdapter.notifyDataSetChanged();
                }
                TitleBarHelper.setListViewHeight(lv, 0);
            } else {
                mLayoutCarType.setVisibility(View.GONE);
                mLvCarType.setVisibility(View.GONE);
            }
        } else {
            mLayoutCarType.setVisibility(View.GONE);
            mLvCarType.setVisibility(View.GONE);
        }
    }

    /**
     * Looks at the first checked car type; with none checked nothing changes. Car type "4" limits
     * the pay ways to one postpay entry and hides the duration and coupon rows, while any other
     * car type makes every pay way visible again and keeps their checked flags.
     */
    public void updateSelectedType() {
        if (carTypes == null || payTypes == null) {
            return;
        }
        ResPark.SelectTypeInfo carTypeSelected = null;
        for (ResPark.SelectTypeInfo typeInfo : carTypes) {
            if (typeInfo.checked) {
                carTypeSelected = typeInfo;
                break;
            }
        }
        if (carTypeSelected == null) {
            return;
        }
        if ("4".equals(carTypeSelected.type)) {
            // only the first postpay type stays selectable
            ResPark.SelectTypeInfo payTypeMonthly = null;
            for (ResPark.SelectTypeInfo typeInfo : payTypes) {
                typeInfo.checked = false;
                typeInfo.gone = true;
                if (payTypeMonthly == null && "2".equals(typeInfo.type)) {
                    payTypeMonthly = typeInfo;
                }
            }
            if (payTypeMonthly != null) {
                payTypeMonthly.checked = true;
                payTypeMonthly.gone = false;
                setPayWayLabel(payTypeMonthly.name);
                setPayLayoutVisible(false);
                onCouponListLoaded(true, null);
            } else {
                // With no postpay entry, the whole pay-way selector is hidden.
                mLayoutPayWay.setVisibility(View.GONE);
                mLvPayWay.setVisibility(View.GONE);
            }
        } else {
            for (ResPark.SelectTypeInfo typeInfo : payTypes) {
                typeInfo.gone = false;
            }
        }
        if (payWayAdapter != null) {
            // The list height is recomputed from the adapter's count, because entries hidden by
            // the "gone" flag change it.
            TitleBarHelper.setListViewHeight(mLvPayWay.getListView(), payWayAdapter.getCount(), 0);
            payWayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Items are routed by list. Pay way and car type are single-select and collapse their list
     * after a pick, and every path except the "add plate" row ends in updateAmount.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mLvPayWay.getListView()) {
            int count = payTypes.size();
            for (int i = 0; i < count; i++) {
                payTypes.get(i).checked = false;
            }
            ResPark.SelectTypeInfo typeInfo = payTypes.get(position);
            typeInfo.checked = true;
            trackSelection(parent, typeInfo);
            setPayWayLabel(typeInfo.name);
            payWayAdapter.notifyDataSetChanged();
            setCheckBoxState(mCbPayWay,false);
            if ("1".equals(typeInfo.type)) {
                //预付费
                setPayLayoutVisible(true);
            } else {
                //后付费
                setPayLayoutVisible(false);
                // Postpay hides the duration panel, and the null result hides the coupon row.
                onCouponListLoaded(true, null);
            }
        } else if (parent == mLvCarType.getListView()) {
            int count = carTypes.size();
            for (int i = 0; i < count; i++) {
                carTypes.get(i).checked = false;
            }
            ResPark.SelectTypeInfo typeInfo = carTypes.get(position);
            typeInfo.checked = true;
            trackSelection(parent, typeInfo);
            setCarTypeLabel(typeInfo.name);
            carTypeAdapter.notifyDataSetChanged();
            setCheckBoxState(mCbCarType,false);
            // Picking car type "4" can switch the pay way here.
            updateSelectedType();
        }else if (parent == mLvCarPlate.getListView()) {
            if (carPlateAdapter != null) {
                if (carPlateAdapter.isAddPosition(position)) {
                    // Opens plate binding with request code 8; onActivityResult reloads the plates
                    // if they changed. Returning early skips updateAmount.
                    BindPlatesActivity.startForResult(this, 8);
                    return;
                }
                carPlateAdapter.selectCarAt(position);
                // selectedCar is set by the adapter's select callback, which also reprices, so the
                // label shows that car.
                refreshCarPlateText();
                setCheckBoxState(mCbCarPlate, false);
            } else {
                setCheckBoxState(mCbCarPlate, false);
            }
        }
        updateAmount();
    }

    /**
     * Only types "1" and "2" are logged; any other type sends no event.
     */
    protected void trackSelection(View parent, ResPark.SelectTypeInfo typeInfo) {
        if (parent == mLvPayWay.getListView()) {
            if ("1".equals(typeInfo.type)) {// 预付费
                EventTracker.onEvent(hostActivity,"Park_prepay");
            } else if ("2".equals(typeInfo.type)) {// 后付费
                EventTracker.onEvent(hostActivity,"Park_postpay");
            }
        } else if (parent == mLvCarType.getListView()) {
            if ("1".equals(typeInfo.type)) {// 小型车
                EventTracker.onEvent(hostActivity,"Park_small");
            } else if ("2".equals(typeInfo.type)) {// 大型车
                EventTracker.onEvent(hostActivity,"Park_large");
            }
        }
    }

    /**
     * The picker and the should-pay row follow the flag. Berth time and energy tip follow it only
     * while they have text, and empty text always hides them.
     */
    protected void setPayLayoutVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mLayoutPicker.setVisibility(visibility);
        mLayoutShouldPay.setVisibility(visibility);
        if (TextUtils.isEmpty(mTextBerthTime.getText())) {
            mTextBerthTime.setVisibility(View.GONE);
        } else {
            mTextBerthTime.setVisibility(visibility);
        }
        if (TextUtils.isEmpty(mTextBerthEnergyTips.getText())) {
            mTextBerthEnergyTips.setVisibility(View.GONE);
        } else {
            mTextBerthEnergyTips.setVisibility(visibility);
        }
    }

    /**
     * Keeps each checkbox's checked state and its list's visibility the same; any other checkbox
     * is ignored.
     */
    protected void setCheckBoxState(CheckBox cb,boolean expand) {
        if (cb == mCbCarType){
            mCbCarType.setChecked(expand);
            mLvCarType.setVisibility(expand ? View.VISIBLE : View.GONE);
        }else if (cb == mCbPayWay){
            mCbPayWay.setChecked(expand);
            mLvPayWay.setVisibility(expand ? View.VISIBLE : View.GONE);
        }else if (cb == mCbCarPlate){
            mCbCarPlate.setChecked(expand);
            mLvCarPlate.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.apply_btn, R.id.layout_coupon})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.apply_btn://我要停车
                // In reservation mode the button shows "暂未开放" and submits nothing.
                if (getParkActivity().getIntent().getBooleanExtra("isReserve", false)) {
                    showToast("暂未开放");
                } else {
                    EventTracker.onEvent(hostActivity,"Park_submit");
                    submitOrder();
                }
                break;
            case R.id.layout_coupon://优惠券
                EventTracker.onEvent(hostActivity,"Park_coupon ");
                if (isCouponDisabled()) {
                    presenter.openCoupons(this);
                } else {
                    // The coupon picker is given the current duration; its result comes back under
                    // request code 7.
                    presenter.openCouponsForDuration(this, pickedHours);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 carries the chosen coupon in "result_coupon"; the label and actual pay are then
        // refreshed. Only RESULT_OK is handled.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            ResCouponEntity coupon = (ResCouponEntity) data.getSerializableExtra("result_coupon");
            presenter.setCoupon(coupon);
            refreshCouponPrice();
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            boolean doneChange = data.getBooleanExtra(BindPlatesActivity.plateChangeExtra, false);
            // Plates are reloaded only when the bind screen reports a change.
            if (doneChange && presenter != null) {
                presenter.reloadCarPlates();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an account switch during normal parking, the picker is reset, the plate is checked
        // again (which reprices or resets) and the duration panel is hidden.
        if (!AccountHelper.getInstance().getAccount().equals(lastAccount) && parkType == 0) {
            initTimePicker();
            onPlateChanged(plateNumber);
            setPayLayoutVisible(false);
        }
        lastAccount = AccountHelper.getInstance().getAccount();
    }

    /**
     * 初始化选择时间
     */
    private void initTimePicker() {
        if ("xuzhou".equals("huangdao")) {
            mTimePicker.hideMinutePicker();
            mTimePicker.useShiftedHours();
        } else {
            mTimePicker.resetTime();
        }
        pickedHours = mTimePicker.getTime();
    }

    /**
     * The last checked entry wins. A single entry is used even if unchecked, and an empty list
     * falls back to the session's last car type or "1". Renewal always takes the session value or
     * "1". The call also refreshes parkType from the intent.
     */
    @Override
    public String getCarType() {
        String carType = null;
        int count = carTypes.size();
        for (int i = 0; i < count; i++) {
            carType = carTypes.get(i).checked ? carTypes.get(i).type : carType;
        }
        if (count == 1) {
            carType = carTypes.get(0).type;
        } else if (count == 0) {
            carType = UserSession.getInstance().getLastCarType();
            if (TextUtils.isEmpty(carType)) {
                carType = "1";
            }
        }
        parkType = getParkActivity().getIntent().getIntExtra("type", 0);
        if (parkType != 0) {
            carType = UserSession.getInstance().getLastCarType();
            if (TextUtils.isEmpty(carType)) {
                carType = "1";
            }
        }
        return carType;
    }

    @Override
    public void setCarPlateList(List<BindCarInfo> carList, boolean selectMode) {
        ListView lv = mLvCarPlate.getListView();
        if (carPlateAdapter == null) {
            // The adapter is built once. Its callback stores the car, updates the label and
            // reprices, and reload() runs before the adapter is attached. Later calls only swap
            // the data.
            carPlateAdapter = createCarPlateAdapter(getActivity(), carList, new BindCarAdapter.OnCarSelectListener() {
                @Override
                public void onCarSelected(BindCarInfo car) {
                    selectedCar = car;
                    refreshCarPlateText();
                    updateAmount();
                }
            });
            carPlateAdapter.reload();
            lv.setAdapter(carPlateAdapter);
            lv.setOnItemClickListener(this);
        } else {
            carPlateAdapter.setData(carList);
        }
        // The select mode is applied on every call, not only the first.
        carPlateAdapter.setSelectMode(selectMode);
        TitleBarHelper.setListViewHeight(lv, 0);
        refreshCarPlateText();
        mLayoutCarPlate.setVisibility(View.VISIBLE);
    }

    protected BindCarAdapter createCarPlateAdapter(Context context, List<BindCarInfo> carList, final BindCarAdapter.OnCarSelectListener selectListener) {
        return new BindCarAdapter(context,carList,selectListener);
    }

    /**
     * An energy car in another region gets "(新能源)" appended, drawn in the theme color at 75% size
     * from the marker to the end. With no car, the box is blanked and shows the adapter's empty
     * hint, so the adapter must exist.
     */
    protected void refreshCarPlateText() {
        if (selectedCar != null) {
            String plateSource = selectedCar.getCarnumber();
            if (selectedCar.isEnergyCar() && carPlateAdapter != null && carPlateAdapter.isOtherRegion()) {
                String plateOri = plateSource.concat("(新能源)");
                SpannableString plateSp = new SpannableString(plateOri);
                plateSp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_theme_03)), plateOri.indexOf("(新能源)"), plateSp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                plateSp.setSpan(new RelativeSizeSpan(0.75f), plateOri.indexOf("(新能源)"), plateSp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mCbCarPlate.setText(plateSp);
            } else {
                mCbCarPlate.setText(plateSource);
            }
        } else {
            mCbCarPlate.setText("");
            mCbCarPlate.setHint(carPlateAdapter.getEmptyHint());
        }
    }

    @Override
    public BindCarInfo getSelectedCar() {
        return selectedCar;
    }

    @Override
    public void onDurationChanged(Double duration) {

    }

    /**
     * The last checked entry wins, a single entry is used as is, and an empty list means "2".
     * Renewal always returns "1" ("prepay"), and parkType is refreshed from the intent.
     */
    private String getPayType() {
        String payType = null;
        int count = payTypes.size();
        for (int i = 0; i < count; i++) {
            payType = payTypes.get(i).checked ? payTypes.get(i).type : payType;
        }
        if (count == 1) {
            payType = payTypes.get(0).type;
        } else if (count == 0) {
            payType = "2";
        }
        parkType = getParkActivity().getIntent().getIntExtra("type", 0);
        return parkType != 0 ? "1" : payType;
    }

    public FastParkActivity getParkActivity() {
        return (FastParkActivity) getActivity();
    }

    /**
     * Prices by plate and hours only; requestPriceWithPlate also sends the selected car and car
     * type.
     */
    public void requestPrice() {
        presenter.requestPrice(plateNumber, pickedHours);
    }

    public void requestPriceWithPlate() {
        presenter.requestPriceForCar(plateNumber, pickedHours, selectedCar, getCarType());
    }


    /**
     * Prepay sends the picked hours; postpay sends only plate and car type.
     */
    private void submitOrder() {
        if (prepayType.equals(getPayType())) {
            presenter.submitPrepaid(plateNumber, pickedHours, true,getCarType());
        } else {
            presenter.submitPostpaid(plateNumber, getCarType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Switches the light off when the screen goes away, if it was ever created.
        if (flashlight != null) {
            flashlight.setFlashlight(getContext(), false);
        }
    }

    /**
     * Runs once the camera permission is held. It creates the controller on first use and sets the
     * light to the checkbox state; any exception unchecks the box and shows a toast.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void toggleFlashlight() {
        ToastUtils.debug("permi---getPermission");
        try {
            if (flashlight == null){
                flashlight = new FlashlightController();
            }
            if (mCbLight.isChecked()) {
                flashlight.setFlashlight(getContext(),true);
            } else {
                flashlight.setFlashlight(getContext(), false);
            }
        }catch (Exception e){
            mCbLight.setChecked(false);
            showToast("请检查相机权限或是否被占用");
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        ToastUtils.debug("permi---showRationaleForCallPhone");
        // Continues the request right away without showing an explanation.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    protected void onCameraDenied() {
        ToastUtils.debug("permishow--showDeniedForCallPhone");
        // Unchecking keeps the checkbox from showing a light that was never switched on.
        mCbLight.setChecked(false);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        ToastUtils.debug("permi---showNeverAskForPhoneCall");
        mCbLight.setChecked(false);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to FastRoadCameraPermissions, which dispatches it to the annotated
        // camera methods above.
        FastRoadCameraPermissions.handleCameraPermissionResult(this, requestCode, grantResults);
    }
}
