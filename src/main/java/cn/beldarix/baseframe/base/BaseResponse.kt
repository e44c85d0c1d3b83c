/*
 * Lets base-package code name the basebean BaseResponse without an import.
 */
package cn.beldarix.baseframe.base

typealias BaseResponse<T> = cn.beldarix.baseframe.basebean.BaseResponse<T>
