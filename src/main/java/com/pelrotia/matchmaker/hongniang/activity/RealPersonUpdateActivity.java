package com.pelrotia.matchmaker.hongniang.activity;

/**
 * 真人认证视频页"开始认证"后的认证页：与 RealPersonAuthActivity 同一流程（活体 + 头像比对），
 * 通过后以 RESULT_OK 返回 RealPersonActivity。
 */
public class RealPersonUpdateActivity extends RealPersonAuthActivity {
}
