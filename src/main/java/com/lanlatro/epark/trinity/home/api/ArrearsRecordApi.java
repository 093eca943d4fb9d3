/*
 * Requests one page of arrears-payment records. requestList adds the method name, page index, page
 * size and a paging flag to the standard versioned parameters. It then signs the map and passes
 * the signed map to apiService.fetchArrearsRecord.
 */
package com.lanlatro.epark.trinity.home.api;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ModelProvider;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.entity.ResArrearsRecord;

import java.util.TreeMap;

import rx.Observable;

public class ArrearsRecordApi extends ModelProvider {
    @Override
    public Observable<ResArrearsRecord> requestList(PtrParamInfo ptrInfo, String pageIndex, String pageSize) {
        TreeMap<String, String> params = RequestParams.buildStdParamsWithVersion();
        params.put("method", "getArrearPayList");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // isPage "1" is sent together with the index and size. Every key is added before
        // signParams, because the signed map is what goes to the service.
        params.put("isPage", "1");
        TreeMap<String, String> sortParams = RequestParams.signParams(params);
        return apiService.fetchArrearsRecord(sortParams);
    }
}
