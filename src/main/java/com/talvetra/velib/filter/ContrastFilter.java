package com.talvetra.velib.filter;

public class ContrastFilter {
    public ContrastFilter() {
    }
}
