/*
 * Model call for the rule list; unlike ZuCheService.selectCategoryByPid, it takes no pid.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.contract;

import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.Rule;
import java.util.List;
import rx.Observable;

public interface RuleContract {

    interface RuleModel {
        Observable<List<Rule>> queryRules();
    }
}
