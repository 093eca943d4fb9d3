/*
 * Builds the page view for one reservation, showing the car plate with its characters spaced out
 * and a countdown of the remaining time. getView inflates the layout once and caches it. The
 * countdown is therefore set up and started only on that first call, and later calls return the
 * same view. The countdown end listener and click listener given to the constructor are attached
 * at that point. stopCountdown is a no-op before the first getView.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.AppUtils;

public class ReservedDetailView {
    View.OnClickListener clickListener;

    private ResReservedDetailInfo detailInfo;

    CountdownView.OnCountdownEndListener countdownEndListener;

    private View rootView;
    private TextView plateView;
    private CountdownView countdownView;

    public ReservedDetailView(ResReservedDetailInfo detailInfo, View.OnClickListener clickListener, CountdownView.OnCountdownEndListener countdownEndListener) {
        this.countdownEndListener = countdownEndListener;
        this.detailInfo = detailInfo;
        this.clickListener = clickListener;
    }

    public View getView() {

        if (rootView == null) {
            // Inflated with the application instance as context rather than an activity.
            rootView = View.inflate(EparkApplication.getInstance(), R.layout.view_reserved_detail_pager, null);
            initViews(rootView);
        }

        postRefresh();
        return rootView;
    }

    private void initViews(View view) {
        plateView = (TextView) view.findViewById(R.id.tv_car_plate);
        countdownView = (CountdownView) view.findViewById(R.id.cv_reserved_count_pager);
        countdownView.setOnCountdownEndListener(countdownEndListener);
        plateView.setText(AppUtils.spaceOutChars(detailInfo.carnumber).trim());
        // Stopping before starting resets any running countdown so it always begins from
        // detailInfo.resttime.
        countdownView.stop();
        countdownView.start(detailInfo.resttime);

        view.setOnClickListener(clickListener);
    }

    public void postRefresh() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void stopCountdown() {
        if (countdownView != null) {
            countdownView.stop();
        }
    }
}
