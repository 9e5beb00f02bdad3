package com.company.library.toolkit.result;

import java.io.Serializable;

/**
 * Base class of the reply beans (PayInfo). No caller reads a field of its own.
 */
public class ResponseResult implements Serializable {
}
