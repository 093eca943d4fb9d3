/*
 * Lets the user bind licence plates, with a list of bound plates and an add panel that take turns
 * in the same screen. The add panel holds a plate input view and a popup keyboard. The bindGo
 * extra picks the starting panel: without it the list shows first, with it the add panel opens on
 * the first window focus. Keyboard presses fill GroupCarNumView and refresh the submit button, and
 * submit hands the plate and the new-energy flag to BindCarPresenter. The presenter calls back
 * onBindSuccess, showBindLimit, refreshList or setAddPanelVisible. Back and the title button both
 * go through initHelper, which steps back from keyboard to add panel to finishing with a result.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.PopupWindowHelper;
import com.lanlatro.epark.publics.helper.mvp.contract.ItemSelectContract;
import com.lanlatro.epark.publics.helper.mvp.dialog.impl.ListDialog;
import com.lanlatro.epark.trinity.home.adapter.BindPlatesAdapter;
import com.lanlatro.epark.trinity.home.contract.BindCarContract.BindCarView;
import com.lanlatro.epark.trinity.home.api.BindCarApi;
import com.lanlatro.epark.trinity.home.presenter.BindCarPresenter;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.lanlatro.epark.view.CarKeyboardView;
import com.lanlatro.epark.view.GroupCarNumView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Function:绑定车牌
 */
public class BindPlatesActivity extends BasisActivity<BindCarPresenter> implements BindCarView, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Extra keys are prefixed with the class name. bindGoExtra chooses the starting panel, and the
     * other two carry the result back from initHelper: the bind-happened flag and the current
     * plate list.
     */
    public final static String bindGoExtra = BindPlatesActivity.class.getName().concat("EXTRA_BIND_GO"),
            plateListExtra = BindPlatesActivity.class.getName().concat("EXTRA_PLATE_LIST"),
            plateChangeExtra = BindPlatesActivity.class.getName().concat("EXTRA_PLATE_CHANGE");

    @BindView(R.id.bind_car_add_view)
    View mLayoutBindPlates;
    @BindView(R.id.group_car_num)
    GroupCarNumView mGroupCarNumView;
    @BindView(R.id.bind_plates_recycler_view)
    RecyclerView mRecyclerView;
    /* 确定绑定 */
    @BindView(R.id.btn_add_car)
    Button btnSubmit;
    @BindView(R.id.item_cb_energy)
    CheckBox mEnergyCb;

    //省市简称
    private String[] provinces = new String[]{"北京","上海","浙江","苏州","广东","山东","山西","河北","河南","四川","重庆","辽宁","吉林","黑龙","安徽","湖北",
            "湖南","江西","福建","陕西","甘肃","宁夏","内蒙","天津","贵州","云南","广西","海南","青海","新疆","西藏"};
    /**
     * Parallel to provinces: the same index in both arrays maps a province name to its plate
     * character, so both must keep the same order and length.
     */
    private String[] provinceAbbreviations= new String[]{"京","沪","浙","苏","粤","鲁","晋","冀","豫","川","渝","辽","吉","黑","皖","鄂",
            "湘","赣","闽","陕","甘","宁","蒙","津","贵","云","桂","琼","青","新","藏"};
    private PopupWindowHelper keyboardPopup;
    private CarKeyboardView carKeyboard;
    private View rootView;
    /**
     * Plate text cached by updateSubmitState; the submit button sends this cached value rather
     * than reading the input view again.
     */
    private String allNums;
    private BindPlatesAdapter plateAdapter;
    private ItemSelectContract actionDialog;
    /** {@link #onWindowFocusChanged(boolean)} 中只处理一次 */
    private boolean focusHandled;

    /**
     * Opens on the plate list, since bindGo is false.
     */
    public static void start(Context context) {
        start(context, false);
    }
    public static void start(Context context, boolean bindGo) {
        context.startActivity(new Intent(context, Subclass.findSubclass(BindPlatesActivity.class))
                .putExtra(bindGoExtra, bindGo));
    }

    /**
     * The Activity and Fragment overloads without a bindGo argument default it to true, opening
     * straight on the add panel.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, Subclass.findSubclass(BindPlatesActivity.class))
                .putExtra(bindGoExtra, true), requestCode);
    }

    public static void startForResult(android.app.Activity activity, boolean bindGo, int requestCode) {
        activity.startActivityForResult(new Intent(activity, Subclass.findSubclass(BindPlatesActivity.class))
                .putExtra(bindGoExtra, bindGo), requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), Subclass.findSubclass(BindPlatesActivity.class))
                .putExtra(bindGoExtra, true), requestCode);
    }

    public static void startForResult(Fragment fragment, boolean bindGo, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), Subclass.findSubclass(BindPlatesActivity.class))
                .putExtra(bindGoExtra, bindGo), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_bind_plates;
    }

    @Override
    public void initViews() {
        presenter = new BindCarPresenter(this, this, new BindCarApi());
    }

    @Override
    protected void initVariables() {
        // Both panels start hidden. Only the non-bindGo path reveals the list here; the bindGo
        // path waits for onWindowFocusChanged to open the add panel.
        mRecyclerView.setVisibility(View.GONE);
        mLayoutBindPlates.setVisibility(View.GONE);
        if (!getIntent().getBooleanExtra(bindGoExtra, false)) {
            //不是直接绑定时先显示车牌列表
            setAddPanelVisible(false);
        }
        boolean isOpen = mLayoutBindPlates.getVisibility() == View.VISIBLE;
        List<String>list = Arrays.asList(provinces);
        // indexOf returns -1 for a province not in the list, which falls back to "鲁". For example
        // "北京" is index 0 and gives "京".
        int position = list.indexOf(UserSession.getInstance().getProvince());
        mGroupCarNumView.setPrefix(position >= 0 ? provinceAbbreviations[position] : "鲁", isOpen);
    }

    @Override
    public void initEvents() {
        // The title bar's back button runs the same initHelper as the hardware back key.
        TitleBarHelper.initTitleBar("绑定车牌", this, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initHelper();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // createPlateAdapter lets subclasses swap the adapter while still feeding it the
        // presenter's getCars() list.
        plateAdapter = createPlateAdapter(this, ((BindCarPresenter) presenter).getCars());
        mRecyclerView.setAdapter(plateAdapter);
        plateAdapter.setOnItemClickListener(this);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPlate(allNums);
            }
        });
        mGroupCarNumView.setCarNumClick(new GroupCarNumView.OnCarNumClickListener() {
            @Override
            public void onCarNumClick(int keyboardType) {
                // showKeyboard must run first because it creates carKeyboard on first use; calling
                // setKeyboard before it would hit a null keyboard.
                showKeyboard();
                carKeyboard.setKeyboard(keyboardType);
            }
        });
        mEnergyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling new-energy changes the input view's mode and can change whether the
                // plate counts as complete, so the submit state is recomputed.
                mGroupCarNumView.setOnChecked(isChecked);
                updateSubmitState();
                if (isChecked) {
                    EventTracker.onEvent(hostActivity, "Bound_ev");
                } else {
                    EventTracker.onEvent(hostActivity, "Bound_ev_cancel");
                }
            }
        });
        //初始化‘添加’按钮的状态
        updateSubmitState();
        EventTracker.onEvent(hostActivity, "Bound_page");
    }

    protected BindPlatesAdapter createPlateAdapter(Context context, List<BindCarInfo> cars) {
        return new BindPlatesAdapter(context, cars);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Reloads bound cars on every resume, including the first, so the list is refreshed
            // each time the screen returns to the foreground.
            presenter.loadBindCars();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once per activity instance, so later focus changes, such as after a dialog closes,
        // do not reopen the add panel.
        if (!focusHandled) {
            focusHandled = true;
            if (getIntent().getBooleanExtra(bindGoExtra, false)) {
                setAddPanelVisible(true);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here; initHelper decides whether to close the keyboard,
            // return to the list or finish.
            return initHelper();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // An OK result for request code 7 counts as a bind success with no server response, so
            // onBindSuccess shows no toast and starts no reload.
            if (requestCode == 7) onBindSuccess(null);
        }
    }

    @Override
    public void onBindSuccess(ResBase response) {
        EventTracker.onEvent(hostActivity, "Bound_succeed");

        // Records that a bind happened; initHelper later returns this flag under plateChangeExtra.
        presenter.setShowing(true);
        if (response != null) {
            showToast(response.msg);
        }

        if("huangdao".equals("jingdezhen")){
            if (keyboardPopup != null && keyboardPopup.isShowing()) {
                hideKeyboard();
            }
            //绑定车牌完成后，如果当前键盘界面不是直接进入绑定车牌时的界面，需要切换到之前的车牌列表界面。
            if (!getIntent().getBooleanExtra(bindGoExtra, false)
                    && isBindPanelVisible()
                    && !((BindCarPresenter)presenter).getCars().isEmpty()) {
                setAddPanelVisible(false);
                if (response != null && presenter != null) presenter.loadBindCars();
                return;
            }else{
                initHelper();
            }

        }else{
            // Only a real server response triggers a reload, but the screen goes back to the plate
            // list either way.
            if (response != null) presenter.loadBindCars();
            setAddPanelVisible(false);
        }


    }

    /**
     * Each call undoes one layer. An open keyboard is dismissed first. Otherwise, if the screen
     * was not started with bindGo, the add panel is open and cars exist, it returns to the list.
     * In every other case it finishes with RESULT_OK. It always returns true so the back key
     * counts as handled.
     */
    public boolean initHelper() {
        if (keyboardPopup != null && keyboardPopup.isShowing()) {
            hideKeyboard();
        }else if (!getIntent().getBooleanExtra(bindGoExtra, false)
                && isBindPanelVisible()
                && !((BindCarPresenter)presenter).getCars().isEmpty()) {
            setAddPanelVisible(false);
        }else{
            Intent data = new Intent();
            data.putExtra(plateChangeExtra, presenter.isShowing());
            // The list is cast to Serializable so it can travel as an Intent extra.
            data.putExtra(plateListExtra, (Serializable) ((BindCarPresenter)presenter).getCars());
            setResult(Activity.RESULT_OK, data);
            EventTracker.onEvent(hostActivity, "Bound_return");
            finish();
        }
        return true;
    }

    public boolean isBindPanelVisible() {
        return mLayoutBindPlates.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // When the login check redirects, this screen closes instead of acting on the tap.
        if (AppUtils.checkLoginOrRedirect(this, 10)) {
            finish();
            return;
        }
        List<BindCarInfo> mDatas = ((BindCarPresenter) presenter).getCars();
        if (mDatas == null) return;
        //最后一个加号
        if (mDatas.size() - 1 == position) {
            if (!presenter.isOverBindLimit()) {
                EventTracker.onEvent(hostActivity, "Bound_add");
                setAddPanelVisible(true);
            }
            return;
        }
        // Any other in-range row is a bound plate and opens the action menu for it.
        if (position >= 0 && position < mDatas.size()) {
            EventTracker.onEvent(hostActivity, "Bound_clickplate");
            showActionMenu(mDatas.get(position));
        }
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void showBindLimit(boolean isShowing, int currPos, int lastPos) {
        // Passes the limit state and the current and previous positions to the adapter. While the
        // limit is shown, an open add panel is closed.
        plateAdapter.setPlateState(isShowing, currPos, lastPos);
        if (isShowing) {
            if (isBindPanelVisible()) {
                setAddPanelVisible(false);
            }
        }
    }

    @Override
    public void refreshList() {
        // plateAdapter is null until initEvents runs, so earlier calls are ignored.
        if (plateAdapter != null) plateAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAddPanelVisible(boolean visible) {
        // Exactly one panel is visible at a time. Opening the add panel also shows the keyboard,
        // and closing it hides the keyboard first.
        if (visible) {
            mRecyclerView.setVisibility(View.GONE);
            mLayoutBindPlates.setVisibility(View.VISIBLE);
            showKeyboard();
        } else {
            hideKeyboard();
            mRecyclerView.setVisibility(View.VISIBLE);
            mLayoutBindPlates.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the input, then sets the first character left by clear() as the prefix, with the
     * panel treated as closed.
     */
    public void resetPlateInput() {
        mGroupCarNumView.clear();
        mGroupCarNumView.setPrefix(mGroupCarNumView.getAllNums().substring(0, 1), false);
        boolean isOpen = mLayoutBindPlates.getVisibility() == View.VISIBLE;
        int type = 1;
        // carKeyboard is non-null here because the add panel only becomes visible through
        // setAddPanelVisible(true), which calls showKeyboard; the keyboard is switched back to
        // type 1.
        if (isOpen) {
            carKeyboard.setKeyboard(type);
        }
        hideKeyboard();
        updateSubmitState();
    }

    /**
     * function:检查车牌是否正确
     */
    protected void submitPlate(String plateNum) {
        // The new-energy checkbox is sent as isNew alongside the cached plate text.
        boolean isNew = mEnergyCb.isChecked();
        if(presenter!=null){
            presenter.checkCarVeri(plateNum,isNew);
        }
     }

    protected void deleteBoundCar(BindCarInfo mBindCar) {
        // Nothing is sent when the presenter or the car is null.
        if (presenter != null&&mBindCar!=null) presenter.unbindCar(mBindCar);
    }

    private void showKeyboard() {
        // Popup and keyboard are built once and reused. The listener feeds each key, delete or
        // close into the input view and then rechecks completeness.
        if (keyboardPopup == null) {
            keyboardPopup = new PopupWindowHelper(this);
            keyboardPopup.setTouchable(false, false);
            carKeyboard = new CarKeyboardView(this);
            rootView = findViewById(R.id.root_view);
            carKeyboard.setOnTextItemOnClickListener(new CarKeyboardView.OnTextItemClickListener() {
                @Override
                public void onTextClick(String text) {
                    mGroupCarNumView.setContent(text);
                    updateSubmitState();
                }

                @Override
                public void onClose() {
                    hideKeyboard();
                    updateSubmitState();
                }

                @Override
                public void onDelete() {
                    mGroupCarNumView.deleteLast();
                    updateSubmitState();
                }
            });
        }
        // Skipped when the popup is already showing or the activity is finishing.
        if (!keyboardPopup.isShowing() && !isFinishing()) keyboardPopup.show(carKeyboard, rootView, 1.0f);
    }

    private void hideKeyboard() {
        // Does nothing before the popup exists, so setAddPanelVisible(false) can run from
        // initVariables.
        if (keyboardPopup != null) keyboardPopup.dismiss();
    }

    private void updateSubmitState() {
        allNums = mGroupCarNumView.getAllNums();
        // Submit is enabled only when the input view reports a complete plate.
        TitleBarHelper.setButtonEnabled(btnSubmit, mGroupCarNumView.isComplete());
    }


    /*点击车牌显示可操作项*/
    protected void showActionMenu(final BindCarInfo mBindCar) {
        // The dialog is built once, so its option list and count are fixed at that point for every
        // later call.
        if (actionDialog == null) {
            List<String> optional = new ArrayList<>();
            addActionItems(optional);
            Collections.reverse(optional);
            final int count = optional.size();
            actionDialog = new ListDialog(this, optional);
            actionDialog.setOnItemClickListener(new ItemSelectContract.OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int pos) {
                    if (item instanceof BindCarInfo) {
                        // 选项为倒序显示，换算回原顺序
                        int realPos = count - 1 - pos;
                        handleActionResult(actionDialog, (BindCarInfo) item, realPos);
                    } else {
                        actionDialog.dismiss();
                    }
                }
            });
        }
        actionDialog.show(mBindCar);
    }

    /**
     * Subclasses can add options; each entry's index here is the which value handleActionResult
     * receives.
     */
    protected void addActionItems(List<String> list) {
        list.add("取消");
        list.add("解绑");
    }

    protected void handleActionResult(ItemSelectContract sheetDialog, BindCarInfo mBindCar, int which) {
        // which 0 cancels and only closes the dialog, which 1 unbinds the car through the
        // presenter, and other values are ignored.
        if (which == 0) {
            EventTracker.onEvent(hostActivity, "Bound_unlinkcancel");
            if (sheetDialog == null) {
                return;
            }
            sheetDialog.dismiss();
        }else if(which==1) {
            EventTracker.onEvent(hostActivity, "Bound_unlink");
            deleteBoundCar(mBindCar);
        }
    }

}
