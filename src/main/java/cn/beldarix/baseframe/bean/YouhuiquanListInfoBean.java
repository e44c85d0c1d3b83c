/*
 * Declares no fields or methods of its own; everything it holds comes from BaseDataBean.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class YouhuiquanListInfoBean extends BaseDataBean {
}
