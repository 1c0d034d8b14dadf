/*
 * An empty AppCompatActivity subclass that adds no behavior of its own.
 */
package com.talsavex.remotefilemanager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseManagerActivity extends AppCompatActivity {

}
