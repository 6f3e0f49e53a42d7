package com.ixdavo.yunduijiang.utils;

/**
 * 以路径方式读写的 XML(/params/... 形式)，与对讲库 com.ixdavo.v700.dxml 是同一个工具。
 */
public class dxml extends com.ixdavo.v700.dxml {
}
