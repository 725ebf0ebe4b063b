/*
 * Abstract base presenter typed to MessageView; it adds no members of its own.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.contract.common.MessageView;

public abstract class AbstractPresenter extends BasePresenter<MessageView> {

}
