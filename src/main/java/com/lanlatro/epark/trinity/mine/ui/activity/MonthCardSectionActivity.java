/*
 * Lets the user choose a section and one of their bound plates, confirm, and apply for a month
 * card. Sections load once, in initData; plates reload on every resume and become radio buttons
 * created at runtime. The apply button checks both choices, asks for confirmation and only then
 * calls the presenter. onCardApplied shows the server message and either returns to the calling
 * list or opens the list screen before finishing.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.mine.adapter.CardSectionAdapter;
import com.lanlatro.epark.trinity.mine.api.MonthCardApi;
import com.lanlatro.epark.trinity.mine.contract.MonthCardContract;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel.CardSection;
import com.lanlatro.epark.trinity.mine.presenter.MonthCardSectionPresenter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理月卡：选择路段/停车场和已绑定的车牌，确认后从钱包扣款办理一个月的月卡
 */
public class MonthCardSectionActivity extends BasisActivity<MonthCardSectionPresenter> implements MonthCardContract.CardSectionView,
        MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {

    /** 从“我的月卡”进入时为 true，办理后直接返回 */
    public static final String EXTRA_FROM_CARDS = "fromCards";

    @BindView(R.id.month_card_section_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.month_card_plates)
    RadioGroup rgPlates;
    @BindView(R.id.month_card_no_plate)
    TextView txNoPlate;
    @BindView(R.id.month_card_apply)
    Button btnApply;

    /**
     * Single-choice adapter over sections; the chosen section is read back from it, since no field
     * here stores the choice.
     */
    private CardSectionAdapter adapter;
    /**
     * Shared with the adapter; showSections refills it in place, so the adapter keeps pointing at
     * the same list.
     */
    private List<CardSection> sections;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_month_card_section;
    }

    @Override
    public void initViews() {
        presenter = new MonthCardSectionPresenter(this, this, new MonthCardApi());
    }

    @Override
    protected void initVariables() {
        sections = new ArrayList<>();
        adapter = new CardSectionAdapter(this, sections);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.month_card_section_title), this, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        txNoPlate.setOnClickListener(this);
        btnApply.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Sections load only here, once, while plates reload on each resume.
        presenter.loadSections();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 去绑定车牌后返回时重新读取车牌
        if (presenter != null) presenter.loadPlates();
    }

    @Override
    public void showSections(List<CardSection> data) {
        // Refills the shared list in place; a null reply leaves it empty.
        sections.clear();
        if (data != null) sections.addAll(data);
        // Exactly one section is preselected at index 0, while zero or several sections leave the
        // selection at -1. For example, three sections give -1, and getSelected returns null until
        // the user taps one. setSelected also notifies the adapter, which is what redraws the
        // refilled list.
        adapter.setSelected(sections.size() == 1 ? 0 : -1);
    }

    @Override
    public void showPlates(List<BindCarInfo> plates) {
        // The checked plate is read before the buttons are removed, so a reload after binding
        // keeps the user's choice if that plate is still listed.
        String checked = getCheckedPlate();
        rgPlates.removeAllViews();
        boolean empty = plates == null || plates.isEmpty();
        // With no plates the hint is shown, and tapping it opens plate binding.
        txNoPlate.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        for (BindCarInfo plate : plates) {
            RadioButton button = new RadioButton(this);
            // RadioGroup.check works by view id, so each button gets a unique generated id.
            button.setId(View.generateViewId());
            button.setText(plate.getCarnumber());
            // Padding is in raw pixels: 8 on the left and right, 16 on the top and bottom.
            button.setPadding(8, 16, 8, 16);
            rgPlates.addView(button);
            // 默认选中第一个，重新加载时保持原来的选择
            if (plate.getCarnumber().equals(checked) || (checked == null && rgPlates.getChildCount() == 1)) {
                // When nothing was checked, the child count is 1 only right after the first button
                // is added, so the first plate is selected. For example, plates A and B with
                // nothing checked select A; if B was checked before the reload, B stays selected.
                rgPlates.check(button.getId());
            }
        }
    }

    private String getCheckedPlate() {
        // With nothing checked the id is -1 (View.NO_ID); findViewById then returns null, the
        // instanceof test fails, and null is returned.
        View checked = rgPlates.findViewById(rgPlates.getCheckedRadioButtonId());
        return checked instanceof RadioButton ? ((RadioButton) checked).getText().toString() : null;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Moves the single selection; the adapter redraws so only this row's radio is checked.
        adapter.setSelected(position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.month_card_no_plate:
                // On return, onResume reloads the plates, so a newly bound plate appears.
                BindPlatesActivity.start(this, true);
                break;
            case R.id.month_card_apply:
                apply();
                break;
            default:
                break;
        }
    }

    private void apply() {
        // Both values are final, so the confirm callback sends the choices checked here, even if
        // the user changes them while the dialog is open.
        final CardSection section = adapter.getSelected();
        final String plate = getCheckedPlate();
        // The section is checked first, so with neither chosen only the section message shows.
        if (section == null) {
            showToast("请选择路段或停车场");
            return;
        }
        if (TextUtils.isEmpty(plate)) {
            showToast(getString(R.string.month_card_section_no_plate));
            return;
        }
        // The request is sent only from onConfirm, so dismissing the dialog sends nothing.
        showConfirm(getString(R.string.month_card_confirm, plate, section.sectionname, section.price),
                getString(R.string.month_card_section_title), new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.applyCard(section.sectionid, plate);
                    }
                }, true);
    }

    @Override
    public void onCardApplied(ResCardApplyResult result) {
        showToast(result.msg);
        // When opened from the list, finishing returns to it and its onResume reloads the cards;
        // otherwise the list screen is started first, so the new card is shown.
        if (!getIntent().getBooleanExtra(EXTRA_FROM_CARDS, false)) {
            startActivity(new Intent(this, MonthCardActivity.class));
        }
        finish();
    }
}
