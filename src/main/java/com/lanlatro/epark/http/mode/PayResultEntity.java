/*
 * Wraps a payment result map, copying three known entries into public fields that callers and
 * toString read.
 */
package com.lanlatro.epark.http.mode;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付结果
 */

public class PayResultEntity
{

    // 支付结果返回码
    public String resultStatus;
    // 支付结果详细信息
    public String result;
    // 支付提示说明
    public String memo;


    public PayResultEntity(Map<String,String> rawResult)
    {
        if (rawResult == null)
        {
            return;
        }

        // Only resultStatus, result and memo are copied; other keys are ignored, and a null map
        // leaves all three fields null.
        for (String key : rawResult.keySet())
        {
            if (TextUtils.equals(key, "resultStatus"))
            {
                resultStatus = rawResult.get(key);
            }
            else if (TextUtils.equals(key, "result"))
            {
                result = rawResult.get(key);
            }
            else if (TextUtils.equals(key, "memo"))
            {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString()
    {

        return "PayResultEntity [resultStatus=" + resultStatus + ", result=" + result
                + ", memo=" + memo + "]";
    }

    /**
     * @param source name=value;name2={value2}
     */
    private String gatValue(String source, String tag)
    {
        // Returns the text between the first tag={ and the last closing brace. Example: source
        // a=1;result={x} with tag result gives start 4 + 8 = 12 and end 13, so x.
        String start = tag + "={";
        int sIndex = source.indexOf(start) + start.length();
        String end = "}";
        int eIndex = source.lastIndexOf(end);
        if(sIndex < 0 ||
                eIndex >source.length() ||
                eIndex - sIndex <0)
            return "";
        return source.substring(sIndex, eIndex);
    }
}
