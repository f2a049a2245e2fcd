/*
 * Abstract Service base that adds only a zero DEFAULT_ID constant.
 */
package app.player;

import android.app.Service;

public abstract class BaseService extends Service {

    public static final int DEFAULT_ID = 0;

}
