/*
 * Empty CommonBaseSdk subclass, loadable by getChannelClass through its simple name.
 */
package com.mirolia.ul;

public class CommonJinLiPay extends CommonBaseSdk {
}
