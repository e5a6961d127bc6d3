package com.sytera.vipthree.model;

/**
 * A recommended app of the getTj list.
 */
public class DownloadModelContent {
}
