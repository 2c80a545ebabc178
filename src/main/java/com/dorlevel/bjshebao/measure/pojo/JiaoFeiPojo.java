/*
 * Carries a contribution breakdown as Strings: per-category bases, an upper limit, unit and
 * personal amounts with their ratios, and totals. Fields are only stored and returned, so nothing
 * here computes an amount from a base and a ratio or checks that the totals match the parts, and
 * callers must fill every field. The class implements Serializable, and every field starts as
 * null.
 */
package com.dorlevel.bjshebao.measure.pojo;

import java.io.Serializable;

public class JiaoFeiPojo implements Serializable {
	/**
	 * 	养老基数
	 */
	private String yanglaojishu;
	/**
	 * 医疗基数
	 */
	private String yiliaojishu;
	/**
	 * 生育基数
	 */
	private String shengyujishu;
	/**
	 * 工伤基数
	 */
	private String gongshangjishu;
	/**
	 * 失业基数
	 */
	private String shiyejishu;
	/**
	 * 缴费基数上限
	 */
	private String shangxian;
	/**
	 * 单位和职工合计缴费
	 */
	private String eheji;
	/**
	 * grheji is stored as given; nothing here derives it from grshiye, gryanglao or gryiliao.
	 */
	private String grheji;
	/**
	 * 单位缴费
	 */
	private String gongshang;
	/**
	 * The block comment above is attached to gongshang, but shengyu, shiye, yanglao and yiliao
	 * follow the same pattern of one unit amount per category.
	 */
	private String shengyu;
	private String shiye;
	private String yanglao;
	private String yiliao;
	/**
	 * 单位缴费比例
	 */
	private String gongshangbili;
	/**
	 * Each unit amount field pairs with a ratio field of the same name plus bili, five pairs in
	 * all.
	 */
	private String shengyubili;
	private String shiyebili;
	private String yanglaobili;
	private String yiliaobili;
	/**
	 *个人缴费
	 */
	private String grshiye;
	/**
	 * With grshiye above, the personal block has only three categories, shiye, yanglao and yiliao,
	 * and no gongshang or shengyu counterpart, so code that walks the categories must skip those
	 * two for personal values.
	 */
	private String gryanglao;
	private String gryiliao;
	/**
	 * 个人缴费比例
	 */
	private String grshiyebili;
	/**
	 * Together with grshiyebili, the personal ratios mirror the personal amounts, using a gr
	 * prefix and a bili suffix.
	 */
	private String gryanglaobili;
	private String gryiliaobili;
	/**
	 * Accessors follow the field order only loosely; each simply stores or returns its field
	 * unchanged, with no trimming or number parsing.
	 */
	public String getYanglaojishu() {
		return yanglaojishu;
	}
	public void setYanglaojishu(String yanglaojishu) {
		this.yanglaojishu = yanglaojishu;
	}
	public String getYiliaojishu() {
		return yiliaojishu;
	}
	public void setYiliaojishu(String yiliaojishu) {
		this.yiliaojishu = yiliaojishu;
	}
	public String getShengyujishu() {
		return shengyujishu;
	}
	public void setShengyujishu(String shengyujishu) {
		this.shengyujishu = shengyujishu;
	}
	public String getGongshangjishu() {
		return gongshangjishu;
	}
	public void setGongshangjishu(String gongshangjishu) {
		this.gongshangjishu = gongshangjishu;
	}
	public String getShiyejishu() {
		return shiyejishu;
	}
	public void setShiyejishu(String shiyejishu) {
		this.shiyejishu = shiyejishu;
	}
	public String getShangxian() {
		return shangxian;
	}
	public void setShangxian(String shangxian) {
		this.shangxian = shangxian;
	}
	/**
	 * Returns the combined total exactly as stored; it is not recomputed when any unit or personal
	 * amount changes.
	 */
	public String getEheji() {
		return eheji;
	}
	public void setEheji(String eheji) {
		this.eheji = eheji;
	}
	public String getGongshang() {
		return gongshang;
	}
	public void setGongshang(String gongshang) {
		this.gongshang = gongshang;
	}
	public String getGongshangbili() {
		return gongshangbili;
	}
	public void setGongshangbili(String gongshangbili) {
		this.gongshangbili = gongshangbili;
	}
	public String getGrheji() {
		return grheji;
	}
	public void setGrheji(String grheji) {
		this.grheji = grheji;
	}
	public String getGrshiye() {
		return grshiye;
	}
	public void setGrshiye(String grshiye) {
		this.grshiye = grshiye;
	}
	public String getGrshiyebili() {
		return grshiyebili;
	}
	public void setGrshiyebili(String grshiyebili) {
		this.grshiyebili = grshiyebili;
	}
	public String getGryanglao() {
		return gryanglao;
	}
	public void setGryanglao(String gryanglao) {
		this.gryanglao = gryanglao;
	}
	public String getGryanglaobili() {
		return gryanglaobili;
	}
	public void setGryanglaobili(String gryanglaobili) {
		this.gryanglaobili = gryanglaobili;
	}
	public String getGryiliao() {
		return gryiliao;
	}
	public void setGryiliao(String gryiliao) {
		this.gryiliao = gryiliao;
	}
	public String getGryiliaobili() {
		return gryiliaobili;
	}
	public void setGryiliaobili(String gryiliaobili) {
		this.gryiliaobili = gryiliaobili;
	}
	public String getShengyu() {
		return shengyu;
	}
	public void setShengyu(String shengyu) {
		this.shengyu = shengyu;
	}
	
	public String getShengyubili() {
		return shengyubili;
	}
	public void setShengyubili(String shengyubili) {
		this.shengyubili = shengyubili;
	}
	public String getShiye() {
		return shiye;
	}
	public void setShiye(String shiye) {
		this.shiye = shiye;
	}
	public String getShiyebili() {
		return shiyebili;
	}
	public void setShiyebili(String shiyebili) {
		this.shiyebili = shiyebili;
	}
	public String getYanglao() {
		return yanglao;
	}
	public void setYanglao(String yanglao) {
		this.yanglao = yanglao;
	}
	public String getYanglaobili() {
		return yanglaobili;
	}
	public void setYanglaobili(String yanglaobili) {
		this.yanglaobili = yanglaobili;
	}
	public String getYiliao() {
		return yiliao;
	}
	public void setYiliao(String yiliao) {
		this.yiliao = yiliao;
	}
	public String getYiliaobili() {
		return yiliaobili;
	}
	public void setYiliaobili(String yiliaobili) {
		this.yiliaobili = yiliaobili;
	}
	
}
