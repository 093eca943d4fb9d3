/*
 * Extends the electronic invoice area screen with a month-card tab: it keeps the parent's tabs and
 * fragments and appends one more pair.
 */
package com.lanlatro.epark.invoice.ui.activity;

import com.lanlatro.epark.invoice.ui.fragment.InvoiceMonthCardFragment;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceAreaActivity;
import com.lanlatro.epark.publics.base.BasisFragment;

import java.util.ArrayList;
import java.util.List;

public class ElectronicInvoiceAreaActivitySub extends ElectronicInvoiceAreaActivity {
    @Override
    protected void setupTabs(List<String> tabs, ArrayList<BasisFragment> fragments) {
        // super runs first so the month-card tab lands last; tabs and fragments are added in step
        // to keep their indexes aligned.
        super.setupTabs(tabs, fragments);
        tabs.add("月卡");
        fragments.add(new InvoiceMonthCardFragment());
    }
}
