package com.prirazo.declutterclient.apiutils.networkutil;

/**
 * Base for request callbacks. Only onResponse is abstract. The pre-request and progress hooks have
 * defaults that a subclass may override.
 */
public abstract class ResponseCallback
{
	/**
	 * 执行请求网络之前执行的回调方法。
	 * @return true，则中断请求；false，继续执行请求。
	 */
	public boolean onPreRequest()
	{
		// By default the request is never interrupted. Override and return true to stop it before
		// it is sent.
		return false;
	}
	
	/**
	 * 在请求后，返回时执行的回调方法。
	 * @param bytesSent 已发送的量,byte:字节
	 * @param bytesTotal 总数量,byte:字节
	 * @return true，则中断上传；false，继续执行上传。
	 */
	public boolean onPostProcessing( int flag, long bytesSent, long bytesTotal )
	{
	    return false;
	}
	
	/**
	 * 在向网站返回数据时执行的回调方法。
	 * @param bytesReceived 已接收的量,byte:字节
	 * @param bytesTotal 总数量,byte:字节
	 * @return true，则中断上传；false，继续执行上传。
	 */
	public boolean onGetProcessing( int flag, long bytesReceived, long bytesTotal )
	{
	    return false;
	}
	
	/**
	 * 返回执行的内部逻辑。
	 * @param url 返回的url。
	 * @param data 返回的数据，如果是下载，则是下载的目录。
	 * @param statusCode 返回的状态码。0是正确返回数据，大于0是返回数据，但是错误，如果小于0则是自定义的信息。
	 * @param errorMsg 如果返回的状态错误，那么此处则是错误信息，如果没有，则为空。
	 * @param flag 返回的标识。
	 * @param isCache 是否缓存。
	 * @param isFromCache 是否来自缓存。
	 * @return true，则处理了返回数据，不在继续执行后面的操作；false，继续执行一下操作。
	 */
    public abstract boolean onResponse( String url, Object data, int statusCode, String errorMsg, int flag, boolean isCache, boolean isFromCache );

}
