/*
 * Declares no members of its own; everything comes from BaseDataBean.
 */
package cn.beldarix.baseframe.basebean;

public class AreaBean extends BaseDataBean {
}
