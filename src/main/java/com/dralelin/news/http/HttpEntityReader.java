/*
 * Reads an HTTP entity fully into memory in 1024-byte chunks and decodes it with the given
 * charset.
 */
package com.dralelin.news.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class HttpEntityReader {

	public Object readEntity(HttpEntity entity, ProgressListener listener,String charsetName) throws IOException {
		if(entity != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = 0;
			long curr = 0;
			// Per HttpEntity, this is negative when the length is unknown, so listeners may get a
			// total below curr.
			long total = entity.getContentLength();
			InputStream in = null;
			in = entity.getContent();
			while ((len = in.read(buff)) != -1) { // 循环实时读取数据
				out.write(buff, 0, len);
				curr += len;
				if(listener!=null){
					listener.onProgress(total, curr,false);
				}
			}
			// A last call with done=true follows the per-chunk calls, even for an empty body.
			if(listener!=null){
				listener.onProgress(total, curr,true);
			}
			buff = out.toByteArray();
			out.close();
			in.close();
			return new String(buff,charsetName);
		}
		return null;
	}
}
