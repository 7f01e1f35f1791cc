/*
 * Callback pair that a request control calls with the response text and parsed bean, one method
 * for success and one for failure.
 */
package com.bravatro.Utils;

import com.bravatro.modle.bean.BaseBean;

public interface BaseInfo {

    public void doRequestSuccess(String info, BaseBean mBaseBean);
    public  void doRequestFall(String info, BaseBean mBaseBean);

}
