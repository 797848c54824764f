/*
 * Empty concrete subclass of CommonDialog2Contract.Presenter, so dialogs on that contract have a
 * presenter they can create.
 */
package com.almenia.android.ui.function.common;

public class CommonDialog2Presenter extends CommonDialog2Contract.Presenter{

}
