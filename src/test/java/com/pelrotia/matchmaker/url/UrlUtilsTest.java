package com.pelrotia.matchmaker.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Query-string and relative-URL rules used when the app builds and rewrites page links. */
public class UrlUtilsTest {

    @Test
    public void setQueryParam_appendsReplacesEncodesAndSkipsBlank() {
        assertEquals("a/b?k=v", UrlUtils.setQueryParam("a/b", "k", "v"));
        assertEquals("a/b?x=1&k=v", UrlUtils.setQueryParam("a/b?x=1", "k", "v"));
        assertEquals("a?x=5&y=2", UrlUtils.setQueryParam("a?x=1&y=2", "x", "5"));
        assertEquals("a?x=1&y=9", UrlUtils.setQueryParam("a?x=1&y=2", "y", "9"));
        assertEquals("a?q=a+b%26c", UrlUtils.setQueryParam("a", "q", " a b&c "));
        assertEquals("a?x=1", UrlUtils.setQueryParam("a?x=1", "k", "   "));
        assertEquals("a?x=1", UrlUtils.setQueryParam("a?x=1", null, "v"));
        // A '/' inside the query does not hide the query.
        assertEquals("p?z/q&k=v", UrlUtils.setQueryParam("p?z/q", "k", "v"));
    }

    @Test
    public void hasAndRemoveQueryParam_matchWholeNamesOnly() {
        assertTrue(UrlUtils.hasQueryParam("h/p?uid=1&id=2", "id"));
        assertFalse(UrlUtils.hasQueryParam("h/p?uid=1", "id"));
        assertFalse(UrlUtils.hasQueryParam("h/p/", "id"));
        assertEquals("p?a=1", UrlUtils.removeQueryParam("p?a=1&b=2", "b"));
        assertEquals("p?b=2", UrlUtils.removeQueryParam("p?a=1&b=2", "a"));
        assertEquals("p", UrlUtils.removeQueryParam("p?b=2", "b"));
        assertEquals("p?a=1", UrlUtils.removeQueryParam("p?a=1", "c"));
    }

    @Test
    public void resolveUrl_andHostExtraction() {
        assertEquals("https://h.example/x/y", UrlUtils.resolveUrl("https://h.example/a/b", "/x/y"));
        assertEquals("https://h.example/a/c", UrlUtils.resolveUrl("https://h.example/a/b", "c"));
        assertEquals("https://h.example/c", UrlUtils.resolveUrl("https://h.example/a/b", "../c"));
        assertEquals("https://h.example/x", UrlUtils.resolveUrl("https://h.example", "/x"));
        assertEquals("mailto:a@b", UrlUtils.resolveUrl("https://h.example/a", "mailto:a@b"));
        assertEquals("h.example:8080", UrlUtils.getHostFromUrl("https://h.example:8080/p?q=1"));
        assertEquals("h.example", UrlUtils.getHostFromUrl("h.example/p"));
    }
}
