/*
 * Gives callers cover data scraped through SpiderHelper, both as blocking methods that throw
 * IOException and as RxJava Observables built on them. The spiderHelper field is shared state:
 * getCoverListFromSpider and getCoverItemFromSpider replace it with the helper chosen for the URL,
 * so getMore30Covers works on whichever helper was selected last. Each Observable scrapes only
 * when subscribed, on the subscribing thread unless a scheduler is set, then emits one list and
 * completes, or ends with an error.
 */
package com.app.duowantuku.data;

import com.app.duowantuku.bean.CoverItemBean;
import com.app.duowantuku.bean.CoverListBean;
import com.app.duowantuku.data.spider.SpiderHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataFactory {

    /**
     * Starts as a plain SpiderHelper and is replaced by each select call below; getTabURLList uses
     * a spider chosen from it but does not replace it.
     */
    private SpiderHelper spiderHelper = new SpiderHelper();

    //没有Rx封装的原始数据接口
    public ArrayList<String> getTabURLList(String url) throws IOException {
       return spiderHelper.selectMainTabSpider().getTabURLList(url);
    }

    public ArrayList<CoverListBean> getMore30Covers() throws IOException{
        return spiderHelper.getMore30Covers();
    }

    public ArrayList<CoverListBean> getCoverListFromSpider(String url) throws IOException {
        // Order matters: select first so getCoverList runs against the spider picked for this URL.
        spiderHelper = spiderHelper.selectCoverListSpider(url);
        return spiderHelper.getCoverList();
    }

    public ArrayList<CoverItemBean> getCoverItemFromSpider(String url) throws IOException{
        spiderHelper = spiderHelper.selectCoverItemSpider(url);
        return spiderHelper.getCoverItem();
    }


    //Rx封装后的数据接口
    public Observable<List<CoverItemBean>> getCoverItem(final String url){
        // Nothing runs until subscribe, and each new subscription scrapes the page again.
        return Observable.create(new ObservableOnSubscribe<List<CoverItemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CoverItemBean>> e) {
                try{
                    ArrayList<CoverItemBean> coverItemBeanArrayList = getCoverItemFromSpider(url);

                    // A null result becomes an error, so subscribers only see onNext with a
                    // non-null list; the message says CoverList even for item lists.
                    if(coverItemBeanArrayList == null){
                        //发起错误
                        e.onError(new Exception("CoverList is null"));
                    }else {
                        //发射数据
                        e.onNext(coverItemBeanArrayList);
                        //发射完成
                        e.onComplete();
                    }

                }catch (IOException e2){
                    //发起错误
                    e.onError(e2);
                }

            }
        });
    }


    public Observable<List<CoverListBean>> getCoverList(final String url){
        return Observable.create(new ObservableOnSubscribe<List<CoverListBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CoverListBean>> e) {
                try{
                    ArrayList<CoverListBean> coverBeanArrayList = getCoverListFromSpider(url);
                    if(coverBeanArrayList == null){
                        //发起错误
                        e.onError(new Exception("CoverList is null"));
                    }else {
                        //发射数据
                        e.onNext(coverBeanArrayList);
                        //发射完成
                        e.onComplete();
                    }

                }catch (IOException e2){
                    //发起错误
                    e.onError(e2);
                }

            }
        });
    }

    public Observable<List<CoverListBean>> getMore30List(){
        return Observable.create(new ObservableOnSubscribe<List<CoverListBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CoverListBean>> e) {
                try{
                    // Uses the helper left by the last select call, or the initial one if none has
                    // run yet.
                    ArrayList<CoverListBean> coverBeanArrayList = getMore30Covers();
                    if(coverBeanArrayList == null){
                        //发起错误
                        e.onError(new Exception("CoverList is null"));
                    }else {
                        //发射数据
                        e.onNext(coverBeanArrayList);
                        //发射完成
                        e.onComplete();
                    }

                }catch (IOException e2){
                    //发起错误
                    e.onError(e2);
                }

            }
        });
    }
}
