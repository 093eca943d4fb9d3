/*
 * Gson-mapped refund detail for a parking order, holding fees, plate data, discount fields and
 * timing values as public fields, with helpers that supply defaults or derive flags.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车主退款详情
 *
 */

public class ResBackDetail extends ResBase implements Serializable{
	public String orderid;//		是	String	订单ID
	public String ordercode;//	是	String	订单编号

	public String total;//	是	String	总额
	public String parkfee;//	是	String	停车费
	public String safefee;//	是	String	停车险
	public String delayfee;

	public String carplate;//	是	String	车牌号
	public String cartype;//	是	String	车牌类型
	public String carplatecolorname;
	@SerializedName("price")
	public double price;
	public String discountprice;
	public double orderprice;
	/**
	 * 获取全国统一的打折率
	 */
	@SerializedName("discountrate")
	public String discountrate;//获取全国统一的打折率
	//是否可以打折
	@SerializedName("isdiscount")
	public String isdiscount;
	//折扣提示
	public String discounttip;

	public ResBackDetail(){}


	public boolean isDiscount() {
		// True only when isdiscount is exactly "1"; null gives false.
		return "1".equals(isdiscount);
	}

	//返回金额为0表示没有延时停车费，需要特殊处理
	public String getDelayfee() {
		// A missing delayfee becomes "0.00", so callers never see null.
		return delayfee == null ? "0.00" : delayfee;
	}

	public void setDelayfee(String delayfee) {
		this.delayfee = delayfee;
	}

	/**
	 * cantonid 为空字符串时为true
	 */
	public boolean isJiangning(){
		// Only cantonid decides; a null cantonid gives false.
		return "".equals(cantonid);
	}

	public boolean isGaoChun(){
		return "".equals(cantonid);
	}

	/**
	 * Set only through setJiangning or deserialization and not linked to isJiangning, which reads
	 * cantonid.
	 */
	public boolean jiangning;

	public void setJiangning(boolean jiangning) {
		this.jiangning = jiangning;
	}

	public String getCarTypeName() {
		if (cartype != null) {
			// Codes "1" to "5" each return a fixed label; any other code, or a null cartype,
			// returns null.
			switch (cartype) {
				case "1":
					return "";
				case "2":
					return "";
				case "3":
					return "";
				case "4":
					return "";
				case "5":
					return "";

			}
		}

		return null;
	}

	public String parktime;
	public String shouldpay;
	public String arrearstime;
	public String berthcode;
	public String applyduration;
	public String billduration;
	public String cantonid;
	public long intime;
	public long outtime;
	public long billstarttime;
	public String duration;

	/**
	 * Gson fills this from either a secname or a sectionname key.
	 */
	@SerializedName(alternate = "sectionname", value = "secname")
	public String secname;

	public String arrearid;
	public boolean check;

    public String bookrecordid;
}
