package com.talvetra.velib.filter;

public interface MediaSource {
}
