package com.ixdavo.ifationhome.view.refreshListView;

/**
 * 下拉刷新，上拉加载接口类
 */
public interface Pullable {
    
  /**
   * 判断是否可以下拉刷新
   * @return
   */  
  boolean canPullDown();  
      
  /** 
   * 判断是否可以加载更多 
   * @return 
   */  
  boolean canPullUp();  
}
