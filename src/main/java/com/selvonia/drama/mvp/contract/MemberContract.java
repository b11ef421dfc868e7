/*
 * Declares a membership screen. Through RxJava Observables, the model fetches a MemberInfo and
 * creates a pay order for an int amount. The view takes a Member, not a MemberInfo, plus the
 * PayData of the order.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Member;
import com.selvonia.drama.mvp.model.entity.MemberInfo;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface MemberContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface MemberView extends IView {
        void showMember(Member member);

        void showPayData(PayData data);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface MemberModel extends IModel {
        Observable<MemberInfo> fetchMemberInfo();

        Observable<PayData> createPayOrder(int money);
    }
}
