package com.example.dildar.myapplication.util;

/**
 * Names the authority of the icon fragments' CONTENT_URI.
 */
public class IconsProvider {
}
