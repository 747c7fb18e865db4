package com.lantano.it.megaOne3;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Each method reports through the public fields, not a return value: videolink holds the result
 * (null or "" on failure), errore a user-facing message, reason a short text and links a list of
 * found links. Every call overwrites these fields, so one instance serves one lookup at a time.
 */
public class getUrl {
	public String errore=null;
	public String videolink=null;
	public ArrayList<videolinks> links=new ArrayList<videolinks>();
	/**
	 * This is an inner class, so instances need an enclosing getUrl. nome is the display name and
	 * link is the URL.
	 */
	public class videolinks{
		String nome;
		String link;
	}
	public String reason="";
	int errori=0;
	int conta=0;
	ArrayList<String> cookies=new ArrayList<String>();
	/**
	 * Only videoweed uses this retry counter, and nothing in this class resets it. Its cap of 10
	 * retries therefore applies per instance, not per call.
	 */
	int tentativo=0;
	/**
	 * Returns true only when a GET with the given Cookie header answers 200. Any other status, a
	 * protocol error or an IO error gives false.
	 */
	public boolean isBuono(String link,String cookie){
		boolean ris=false;
		
		  try {
			  
			  HttpParams httpParameters = new BasicHttpParams();
			  // 800000 ms is 800 seconds, and it covers connecting only.
			  HttpConnectionParams.setConnectionTimeout(httpParameters, 800000);
			  HttpClient httpclient = new DefaultHttpClient(httpParameters);

				
				HttpGet httpget= new HttpGet(link);
				
				httpget.setHeader("Cookie",cookie);

				HttpResponse response=null;
				try {
					response = httpclient.execute(httpget);
				} catch (ClientProtocolException e) {
				
					
				}
				if (response!=null){
				Log.v("ONE MULTIMEDIA PATHFINDER","E BUONO?->"+Integer.toString(response.getStatusLine().getStatusCode()));
				if(response.getStatusLine().getStatusCode()==200)ris=true;
				}
			  
		}
			 catch (MalformedURLException mue) {
				 
			     mue.printStackTrace();
			 } 
		
			catch (IOException ioe) {
				
			     ioe.printStackTrace();
			 } 
		  return ris;
			}
	/**
	 * Fetches link and leaves the body, with CR and LF removed, in videolink. It leaves "" when no
	 * 200 arrives and null on 404. Several scrapers below call this first and then parse videolink
	 * as the page.
	 */
	public void main(String link){
	      try {
	    	  videolink="";  
	          
	          HttpParams httpParameters = new BasicHttpParams();
	          HttpConnectionParams.setConnectionTimeout(httpParameters, 800000);
	          HttpClient httpclient = new DefaultHttpClient(httpParameters);
	          
	          
	          HttpGet httpget= new HttpGet(link);
	          String host="";
	          try{host=link.replace("http://", "");
	          host=host.substring(0,host.indexOf("/"));
	          }catch(Exception ev){host="";}
	         
	          httpget.setHeader("User-Agent","Mozilla/5.0 (Android; OMMO) Chrome/24.0.1312.60 Safari/537.18");
	          if(host!="")httpget.setHeader("Host",host);
	          httpget.setHeader("Cookie","age_verified=1");
	          
	          
	          
	          httpget.setHeader("mindata","300");
	          httpget.setHeader("token","");
	          HttpResponse response = null;
	 			
	         
	          
			try {
				response = httpclient.execute(httpget);
			} catch (ClientProtocolException e) {
				
 				// The retry's result is left in videolink. Since response is still null here, the
 				// status check below throws into the outer catch, which only prints.
 				main(link.replace(".com", ".tv"));
			}
			// Follows a redirect by recursing on the first Location header. The recursive call
			// overwrites videolink, and the 302 status here matches none of the checks below.
			if (response.getStatusLine().getStatusCode()==302){
				try{
					main(response.getHeaders("Location")[0].getValue());
					}catch(Exception e){}
	         	
				}
	         if(response.getStatusLine().getStatusCode()==404)videolink=null; 
	          
	         if(response.getStatusLine().getStatusCode()==200){
	          videolink=EntityUtils.toString(response.getEntity());   
	          videolink=videolink.replace("\n","");
	          videolink=videolink.replace("\r","");
	          }   
	         
	      } catch (Exception e) {
	          e.printStackTrace();
	          
	      }
	}
	public void nowvideo(String link){
		 HttpURLConnection connection = null;
	     URL serverAddress = null;
	     String chiave="";
	     String file="";
		try {

            //Set up the initial connection
            serverAddress = new URL(link);
            connection = null;

            connection = (HttpURLConnection)serverAddress.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:9.0.1)Firefox/9.0.1");


            connection.connect();

            //get the input stream reader and read the input from the server
            BufferedReader rd  = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuilder sb = new StringBuilder();    
            String line;
            
            Log.v("com.lantano.MegaOne", "Fase 2");
            while ((line = rd.readLine()) != null)
            {
                
				try {
					// The "key" test is needed because a "flashvars.filekey" line also contains
					// "flashvars.file" and would otherwise overwrite file. For example,
					// flashvars.file="ab12"; gives ab12.
					if (line.contains("flashvars.file")&&!line.contains("key")){
						file=line.replace(" ","").replace("flashvars.file", "").replace("\"", "").replace("\t", "").replace("=", "").replace(";", "");
						
					}
					
					if (line.contains("flashvars.filekey")){
						// Spaces, quotes, tabs, "=" and ";" are stripped from the whole line, so a
						// value containing any of them comes out altered.
						chiave=line.replace(" ","").replace("flashvars.filekey", "").replace("\"", "").replace("\t", "").replace("=", "").replace(";", "");
						
					}
					
					                
					                
				} catch (Exception e) {
					videolink=null;
					errore="Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:Link non funzionate!";
				}
                    
               
               
            }
            
            rd.close();
            connection.disconnect();
            // If either value was not found, an empty string is sent in its place.
            serverAddress = new URL("http://www.nowvideo.ch/api/player.api.php?key="+chiave+"&pass=undefined&codes=1&user=undefined&file="+file);
            connection = null;

            connection = (HttpURLConnection)serverAddress.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:9.0.1)Firefox/9.0.1");


            connection.connect();

            //get the input stream reader and read the input from the server
            rd  = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            sb = new StringBuilder();    
            
            while ((line = rd.readLine()) != null)
            {
                
				videolink=line.split("&title=")[0].replace("url=", "").replace("\t", "");                    
               
            }
            rd.close();
          
          if (videolink==null || videolink.contains("http://")==false){
        	  
			videolink=null;
		}
            System.out.println(sb.toString());
            
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e1) {
        	
            e1.printStackTrace();
        }
        finally {
        	
            //close the connection
            if (connection!=null)connection.disconnect();
        }
	}
	public void youtube(String link){
		errori=0;
		conta=0;
		reason="";
		while (errori<=30){
          
          String info=link.replace("http://www.youtube.com/watch?v=", "http://www.youtube.com/get_video_info?video_id=");
          int fi=info.indexOf("feature=");
          if (fi>=0)info=info.substring(0, fi);
          
      try {Thread.sleep(500);
    	  HttpClient client = new DefaultHttpClient();
          HttpGet request = new HttpGet(info);
          request.addHeader("Host","www.youtube.com");
          
          request.addHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36");
          HttpResponse response = client.execute(request);

          //Read the server response
          BufferedReader rd  = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

          String line,link2;
          
          while ((line = rd.readLine()) != null)
          {	
      		System.out.println(line);
      		if(line.contains("reason="))
      		{
      			// "reason=Not+here.+More" decodes to "Not here. More" and is cut to "Not here". A
      			// reason without a period makes substring throw, which ends this attempt in the
      			// outer catch.
      			reason=URLDecoder.decode(line.substring(line.indexOf("reason=")+7));
      			reason=reason.substring(0, reason.indexOf("."));
      			
      		}
      		// This ends the whole call at once with null, with no further attempts.
      		if (line.contains("errordetail=0")){
      			videolink=null;
                  return;
              }
      		try {
      			// A line without the stream map marker throws here and lands in the catch below.
      			// That catch sets errore even if a later line succeeds.
      			link2 = line.split("url_encoded_fmt_stream_map")[1];
      			
	        	// Splitting on "url" leaves each chunk starting with its "=" after decoding, and
	        	// substring(1) drops it.
	        	String [] val_string=link2.split("url");
	        	
				for(String val:val_string){
					val=URLDecoder.decode(val);
					val=val.substring(1);
					
					// The first chunk with itag=18 wins and stops the scan. An itag=46 chunk is
					// only a fallback, and a later 46 overwrites an earlier one. A chunk with no
					// comma makes substring throw.
					if(val.contains("itag=18")){
						int fr =val.indexOf(",");
						
						videolink=val.substring(0, fr);
						videolink=videolink.replace("<","");
						videolink=videolink.replace(">","");
						
						break;
					}
					else if(val.contains("itag=46")){
						int fr =val.indexOf(",");
						
						videolink=val.substring(0, fr);
						videolink=videolink.replace("<","");
						videolink=videolink.replace(">","");
						
						
					}
				
				}
				
				videolink=videolink.replace("\\u0026", "&");
				
				// Each pass removes one more layer of percent-encoding, for example "%252F" to
				// "%2F" to "/". A "+" becomes a space on every pass, and later code strips spaces.
				videolink=URLDecoder.decode(videolink);
				videolink=URLDecoder.decode(videolink);
				videolink=URLDecoder.decode(videolink);
						
				
				// A break here leaves the line loop, not just the chunk loop, so the attempt ends
				// and errori is incremented.
				if (videolink.contains("sig=")==false){
					break;
				}
				if (videolink.contains("type=")==false){
					break;
					}
				if (videolink.contains("id=")==false){
					break;
					}
				// Uses the first "sig=". youtube2 uses the last one.
				int y=videolink.indexOf("sig=");
				String sig=videolink.substring(y);
				if (sig.contains("&"))sig=sig.substring(0,sig.indexOf("&")); 
				String linkt=videolink.substring(0,videolink.indexOf("type="));
				
				if (videolink.contains("sig=")==false){
					videolink=linkt;
				}else{
					videolink=linkt+sig;
				}
				
				
				videolink=videolink.replace("sig=", "signature=").replace(" ","");
				videolink=videolink+"&type=video/mp4";
				
				// The built link is only accepted after a real GET answers 200.
				URL serverAddress = new URL(videolink);

	            //set up out communications stuff
	            HttpURLConnection connection = null;

	            //Set up the initial connection
	            connection = (HttpURLConnection)serverAddress.openConnection();
	            connection.setRequestMethod("GET");
	            
	            
	            connection.connect();
	            if (connection.getResponseCode()!=200){
	            	break;
	            }
	            if (videolink.contains("http://")==false){
	            	videolink=null;
	            	break;
	            }
	            return;
			
			
			} catch (Exception e) {
					// videolink holds the exception text until a later line or attempt replaces
					// it. It is set to null after the last attempt.
					videolink=e.getMessage();
					errore="Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:Link non funzionate!";
				}
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
      errori++;
      }
      
      videolink=null;
      }
	/**
	 * Expects link to already be the info URL. Unlike youtube, errori counts parsed lines and is
	 * not reset per attempt, so 31 is shared across all lines of all attempts. A 200 alone is
	 * enough to return.
	 */
	public void youtube2(String link){
		errori=0;
		conta=0;
		reason="";
		while (errori<=30){
	          
	          String info=link;
	          int fi=info.indexOf("feature=");
	          if (fi>=0)info=info.substring(0, fi);
	          
	      try {Thread.sleep(500);
	    	  HttpClient client = new DefaultHttpClient();
	          HttpGet request = new HttpGet(info);
	          request.addHeader("Host","www.youtube.com");
	          
	          request.addHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36");
	          HttpResponse response = client.execute(request);

	          //Read the server response
	          BufferedReader rd  = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

	          String line,link2;
	          
	          // This is used to tell an attempt that read no lines, so an empty reply still moves
	          // errori and the loop ends.
	          int errori_prima=errori;
	          while ((line = rd.readLine()) != null)
	          {	
	      		System.out.println(line);
	      		if(line.contains("reason="))
	      		{
	      			reason=URLDecoder.decode(line.substring(line.indexOf("reason=")+7));
	      			reason=reason.substring(0, reason.indexOf("."));
	      			
	      		}
	      		if (line.contains("errordetail=0")){
	      			videolink=null;
	                  return;
	              }
	      		try {
	      			link2 = line.split("url_encoded_fmt_stream_map")[1];
	      			
		        	String [] val_string=link2.split("url");
		        	
					for(String val:val_string){
						val=URLDecoder.decode(val);
						val=val.substring(1);
						
						if(val.contains("itag=18")){
							int fr =val.indexOf(",");
							
							videolink=val.substring(0, fr);
							videolink=videolink.replace("<","");
							videolink=videolink.replace(">","");
							
							break;
						}
						else if(val.contains("itag=46")){
							int fr =val.indexOf(",");
							
							videolink=val.substring(0, fr);
							videolink=videolink.replace("<","");
							videolink=videolink.replace(">","");
							
							
						}
					
					}
					
					videolink=videolink.replace("\\u0026", "&");
					
					videolink=URLDecoder.decode(videolink);
					videolink=URLDecoder.decode(videolink);
					videolink=URLDecoder.decode(videolink);
							
					
					if (videolink.contains("sig=")==false){
						break;
					}
					if (videolink.contains("type=")==false){
						break;
						}
					if (videolink.contains("id=")==false){
						break;
						}
					// Uses the last "sig=", while youtube uses the first.
					int y=videolink.lastIndexOf("sig=");
					String sig=videolink.substring(y);
					if (sig.contains("&"))sig=sig.substring(0,sig.indexOf("&")); 
					String linkt=videolink.substring(0,videolink.indexOf("type="));
					
					if (videolink.contains("sig=")==false){
						videolink=linkt;
					}else{
						videolink=linkt+sig;
					}
					
					
					videolink=videolink.replace("sig=", "signature=").replace(" ","");
					videolink=videolink+"&type=video/mp4";
					
					URL serverAddress = new URL(videolink);

		            //set up out communications stuff
		            HttpURLConnection connection = null;

		            //Set up the initial connection
		            connection = (HttpURLConnection)serverAddress.openConnection();
		            connection.setRequestMethod("GET");
		            
		            
		            connection.connect();
		            if (connection.getResponseCode()==200){
		            	return;
		            }
				
				
				} catch (Exception e) {
					
						videolink=e.getMessage();
						errore="Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:Link non funzionate!";
					}
	      		errori++;
	          }
	          if (errori==errori_prima)errori++;
	      } catch (Exception e) {
	          errori++;
	      }
	      }
	      
	      videolink=null;
	      }
	/**
	 * Rewrites a watch link to the mobile page and reads only the first line of the reply. The
	 * rewrite happens on every loop but changes nothing after the first pass. Headers from the
	 * previous attempt are sent back with the next one.
	 */
	public void youtube3(String link){
		errori=0;
		conta=0;
		reason="";
		while (errori<=30){
	          link=link.replace("https", "http");
	          link=link.replace("http://www.youtube.com/watch?v=", "http://m.youtube.com/watch?ajax=1&layout=mobile&tsp=1&v=");
	          
	      try {
	    	  
	    	  URL serverAddress = new URL(link);

	            //set up out communications stuff
	            HttpURLConnection connection = null;

	            //Set up the initial connection
	            connection = (HttpURLConnection)serverAddress.openConnection();
	            connection.setRequestMethod("GET");
	            connection.setDoOutput(true);
	            connection.setReadTimeout(20000);
	            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (iPhone; U; CPU iPhone OS 4_3_2 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8H7 Safari/6533.18.5");
	            // Only stored entries whose header name contains "cookie" are sent, under the name
	            // they arrived with. setRequestProperty replaces rather than adds, so only the
	            // last entry of each name survives.
	            for(String coo:cookies){
	            	// The limit of 2 keeps any "|" inside the value intact.
	            	String[] val =coo.split("\\|", 2);
	            	if(val[0].toLowerCase().contains("cookie")){
	            		connection.setRequestProperty(val[0], val[1]);
	            		
	            	}
	            	
	            }
	            connection.setRequestProperty("Host","m.youtube.com");
	            connection.setRequestProperty("Cache-Control","max-age=0");
	            connection.setRequestProperty("DNT","1");
	           
              connection.connect();
          

          //store the response headers for the next request
          String headerfields;
          // Cleared before refilling, so only the latest response's headers are kept. Index 0, the
          // status line, is skipped.
          cookies.clear();
          for (int i = 1; (headerfields=connection.getHeaderField(i)) != null; i++) {

              String headerkey = connection.getHeaderFieldKey(i);

              String s = "";

              if (null != headerkey) {

                  s += headerkey + ": ";

              }

              s += headerfields;
              System.out.println(s);
              cookies.add(headerkey+"|"+headerfields);
          

          }      
          
          // With several Set-Cookie headers, getHeaderField returns the last one. That value is
          // what isBuono sends.
          String cookie=connection.getHeaderField("Set-Cookie");
          BufferedReader rd  = new BufferedReader(new InputStreamReader(connection.getInputStream()));
          String line;
	      
          line=rd.readLine();
         
            if(line!=null){
              videolink=line;
              
              try{
            	  
      		if(videolink.contains("reason="))
      		{
      			reason=URLDecoder.decode(videolink.substring(videolink.indexOf("reason=")+7));
      			reason=reason.substring(0, reason.indexOf("."));
      			
      		}
      		
      		if (videolink.contains("errordetail=0")){
      			videolink=null;
                  return;
              }
      		
      			
      			// The first ":"-separated piece holding the marker is decoded. If none has it,
      			// videolink is still the raw line.
      			String[] a=videolink.split(":");
      			for(int u=0;u<a.length;u++){
      			System.out.println(a[u]);
      			if(a[u].contains("url_encoded_fmt_stream_map="))
      			{
      				videolink=URLDecoder.decode(a[u],"UTF-8");
      				break;
      				}
      			}
      			// Keeps the text from the first "url=" up to the first "&url=". For example, "a
      			// url=X&url=Y" gives "X". A missing "&url=" throws into the catch below.
      			videolink=videolink.substring(videolink.indexOf("url=")+4);
      			videolink=videolink.substring(0,videolink.indexOf("&url="));
      			videolink=videolink.replace("\\u0026", "&").replace("\"", "");
				
				// Each ";" becomes ",", so the cut below ends at whichever comes first. A link
				// with no comma throws.
				videolink=videolink.replace(";", ",");
				
				videolink=URLDecoder.decode(videolink,"UTF-8");
				videolink=videolink.substring(0,videolink.indexOf(","));
				videolink=videolink+"&type=video/mp4";
				Log.v("mega", videolink);
				
				
				if (videolink.contains("http://")){
					if(isBuono(videolink,cookie)) return;
					
				}
				errori++;
				
				
				} catch (Exception e) {
					
						videolink=null;
						errore="Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:Link non funzionate!";
						errori++;
					}
            }
            else errori++;
	      } catch (Exception e) {
	          errori++;
	    	  e.printStackTrace();
	      }
	      }
	      
	      videolink=null;
	      }
	  /**
	   * Joins the name=value part of every header whose name contains "Cookie", separated by "; ".
	   * For example, "a=1; path=/" and "b=2" give "a=1; b=2". Returns null if there are none. It
	   * starts at index 1 and stops at the first null header name.
	   */
	  protected String readCookies(HttpURLConnection con) {
    
		String cookieValue;
    	StringBuilder cookieBuffer = null;

        int i = 1;
        String headerName;
    	while ((headerName = con.getHeaderFieldKey(i)) != null) {

        	if (headerName.contains("Cookie")) {
    			String cookieField = con.getHeaderField(i);
    	    
        		cookieValue = cookieField.split(";")[0];
        	 
        		if (cookieBuffer != null) {
    			   cookieBuffer.append("; ");
    		    }
                else {
    		       cookieBuffer = new StringBuilder();
    			}
    		    
        		cookieBuffer.append(cookieValue);
        	}
        
        	++i;
        }
        
        
        return (cookieBuffer != null ? cookieBuffer.toString() : null);
      
    }
	/**
	 * Runs four phases, each in its own try. A failing phase sets videolink to null and sets
	 * errore, but the later phases still run with that null in their URLs. Phase 3 returns as soon
	 * as it finds a media:content line.
	 */
	public void putlocker(String indirizzo){
		String cook=null,hash = null;
		try {
			
			Log.v("fase1 ", "PUTLOCKER");
			
			HttpURLConnection uc = (HttpURLConnection) new URL(indirizzo).openConnection();
			uc.setDoOutput(true);
			uc.setRequestMethod("GET");
			uc.setRequestProperty("Host","www.putlocker.com");
			uc.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; rv:9.0.1)Firefox/9.0.1");
			uc.setRequestProperty("Pragma","no-cache");
			
			InputStream in = uc.getInputStream();
			

			DataInputStream dis =new DataInputStream(new BufferedInputStream(in));
			
			
			String s = "";
			
			while ((s = dis.readLine()) != null) {
				
				if (s.contains("hash")){
			
					// For example, <input type="hidden" value="ab" name="hash"> becomes =ab
					// name=hash>. split gives "ab name", and the replace leaves "ab".
					videolink=s.replace("<input type=\"hidden\" value", "").replace("\"", "");
					hash=videolink.split("=")[1].replace(" name", "");
					
				}
			}
			cook =readCookies(uc);
			
			
		} catch (Exception e) {
			videolink=null;
			
			errore="PUTLOCKER FASE 1 \n"+"Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:"+e.getMessage();
		}
		
		//###############################################################################################################FASE2 
		
		try {
			// If no hash was found, "0" is posted instead.
			if (hash==null)hash="0";
			// A URL fragment is not sent in the HTTP request, so "#" does not change the target.
			URL url = new URL(indirizzo+"#");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// Redirects are not followed, so the body of a 3xx reply is what gets parsed.
			conn.setInstanceFollowRedirects(false);
			
			//modifico la richiesta per poter mandare i cookie
			conn.setRequestMethod("POST");
			
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Cookie",cook);
			
			//costruisco il contenuto
			StringBuffer sbContent = new StringBuffer();
			
			sbContent.append("hash=");
			sbContent.append(URLEncoder.encode(hash,"UTF-8"));
			sbContent.append("&confirm=");
			sbContent.append(URLEncoder.encode("Continue as Free User","UTF-8"));
			
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes(sbContent.toString());
			out.flush();
			out.close();
			// LEGGO LA RISPOSTA
			InputStream in = conn.getInputStream();
			DataInputStream dis =new DataInputStream(new BufferedInputStream(in));
			
			
			String s = "";
			
			while ((s = dis.readLine()) != null) {
				
				if (s.contains("playlist")){
			
					// For example, \tplaylist: '/get_file.php?stream=XY', gives XY. Leading spaces
					// are not removed.
					videolink=s.replace("playlist: '/get_file.php?stream=", "").replace("'", "").replace(",", "").replace("\t", "");
					
					
					}
	
		}
			in.close();
			Log.v("Fine fase2 ", "PUTLOCKER");
			
		} 
		catch(Throwable e){
		
		
			videolink=null;
			
			errore="PUTLOCKER FASE 2 \n"+"Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:"+e.getMessage();
		}
		
		//###############################################################################################################FASE3 
		
		try {
			
			HttpURLConnection uc = (HttpURLConnection) new URL("http://www.putlocker.com/get_file.php?stream="+videolink).openConnection();
			uc.setDoOutput(true);
			uc.setRequestMethod("GET");
			uc.setRequestProperty("Cookie",cook);
			uc.setRequestProperty("Host","www.putlocker.com");
			uc.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1");
			
			
			
			InputStream in = uc.getInputStream();
			

			DataInputStream dis =new DataInputStream(new BufferedInputStream(in));
			
			
			String s = "";
			
			while ((s = dis.readLine()) != null) {
				
				if (s.contains("playlist")){
			
					videolink=s.replace("playlist: '/get_file.php?stream=", "").replace("'", "").replace(",", "").replace("\t", "");
					
					}
				
				
				
				
				if (s.contains("media:content")){
					videolink=s.substring(s.indexOf("url=")+4).replace("\"", "");
					videolink=videolink.substring(0,videolink.indexOf(" "));
					videolink=videolink.replace("amp;", "");
					return;}
					
					
					}
			
			
			Log.v("Fine fase3 ", "PUTLOCKER");	
			} 
			catch(Exception e){
				videolink=null;
		
				errore="PUTLOCKER FASE 3\n"+"Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:"+e.getMessage();
			}
			
			//###############################################################################################################FASE4
			try {
			Log.v("fase4 ", "PULIZIA");
			HttpURLConnection uc = (HttpURLConnection) new URL("http://www.putlocker.com/get_file.php?stream="+videolink).openConnection();
			uc.setDoOutput(true);
			uc.setRequestMethod("GET");
			uc.setRequestProperty("Cookie",cook);
			uc.setRequestProperty("Host","www.putlocker.com");
			uc.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1");
			
			
			InputStream in = uc.getInputStream();
			

			DataInputStream dis =new DataInputStream(new BufferedInputStream(in));
			
			
			String s = "";
			
			while ((s = dis.readLine()) != null) {
				
				// Takes the fourth "="-separated piece of every line, so the last line wins. A
				// line with fewer than three "=" throws into the catch.
				videolink=s.split("=")[3].replace("playlist: '/get_file.php?stream=", "").replace("'", "").replace("\"", "").replace(" type", "");
				
				}
			
			Log.v("Fine fase4 ", "PUTLOCKER");	
			}
			catch(Exception e){
				videolink=null;
		
				errore="PUTLOCKER FASE 4 \n"+"Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:"+e.getMessage();
			}
	
	}
	/**
	 * Reads the hidden form fields op, usr_login, id and fname from the page, then posts them
	 * back. The link is built from fixed positions in a "|"-packed line of the reply.
	 */
	public void flashdrive(String indirizzo){
		String cook = null ,op=null,usr_login=null,id=null,fname=null;
		
		try {
			main(indirizzo);
			
			String[] s=videolink.split("<");
			for(String ss:s){
				
				if(ss.contains("name=\"op\"")){
					// The value is taken after the last "=" in the tag. For example, name="op"
					// value="x"> gives x.
					op=ss.substring(ss.lastIndexOf("=")+1).replace("\"","").replace(">","");}
				if(ss.contains("name=\"usr_login\"")){
					usr_login=ss.substring(ss.lastIndexOf("=")+1).replace("\"","").replace(">","");}
				if(ss.contains("name=\"id\"")){
					id=ss.substring(ss.lastIndexOf("=")+1).replace("\"","").replace(">","");}
				if(ss.contains("name=\"fname\"")){
					fname=ss.substring(ss.lastIndexOf("=")+1).replace("\"","").replace(">","");}
				
			}
			
			Log.v("Fine fase1 ", "flashdrive "+cook);
		} catch (Exception e) {
			videolink=null;
			
			errore="Flashdrive FASE 1 \n"+"Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:"+e.getMessage();
		}
		
		//###############################################################################################################FASE2 
		
		try {
			if (id==null)id="0";
			Log.v("fase2 ", "HASH "+id);
			URL url = new URL(indirizzo+"#");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setInstanceFollowRedirects(false);
			
			//modifico la richiesta per poter mandare i cookie
			conn.setRequestMethod("POST");
			
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Cookie",cook);
			
			//costruisco il contenuto
			StringBuffer sbContent = new StringBuffer();
			
			sbContent.append("op=");
			// URLEncoder.encode throws on null, so a missing op, usr_login or fname ends phase 2
			// in the catch. Only id has a default.
			sbContent.append(URLEncoder.encode(op,"UTF-8"));
			sbContent.append("&usr_login=");
			sbContent.append(URLEncoder.encode(usr_login,"UTF-8"));
			sbContent.append("&id=");
			sbContent.append(URLEncoder.encode(id,"UTF-8"));
			sbContent.append("&fname=");
			sbContent.append(URLEncoder.encode(fname,"UTF-8"));
			sbContent.append("&method_free=Slow+Download");
			
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes(sbContent.toString());
			out.flush();
			out.close();
			// LEGGO LA RISPOSTA
			InputStream in = conn.getInputStream();
			DataInputStream dis =new DataInputStream(new BufferedInputStream(in));
			
			
			String s = "";
			
			while ((s = dis.readLine()) != null) {
				
				if (s.contains("flvplayer|jwplayer")){
								
					String ss=s.substring(s.indexOf("|"));
					String[] dati=ss.replace("|","&").split("&");
					// Fields 28, 27, 26 and 25 fill the port, path, name and extension in that
					// order. A list with fewer than 29 fields throws.
					videolink="http://flashdrive.it:" +dati[28]+"/d/"
					+		dati[27]+"/"
					+		dati[26]+"."
					+		dati[25];
					
					}
	
		}
			in.close();
			Log.v("Fine fase2 ", "flashdrive");
			
		} 
		catch(Throwable e){
		
			videolink=null;
			
			errore="Flashdrive FASE 2 \n"+"Si è verificato un errore!\nPremere Back per chiudere questa schermata.\n\nDettagli errore:"+e.getMessage();
		}
	
	}
	/**
	 * Builds the link from a "|"-packed line. It walks the fields from the end, and the loop's
	 * first index lies past the array, so that access throws and the catch skips it. Fields longer
	 * than 15 characters become id, and the one nearest the front wins. Short numeric fields below
	 * 255 become address parts in reverse order of appearance.
	 */
	public void globalfile(String indirizzo){
		
		String link = indirizzo;

	      URL url;
	
	      StringBuilder sb=new StringBuilder();
		try {
			
	    	  videolink="";
			// get URL content

	        url = new URL(link);

	        InputStream is = url.openStream();

	        DataInputStream dis =new DataInputStream(new BufferedInputStream(is));

	        

	                  String s = "";

	                  while ((s = dis.readLine()) != null) {
	                	 
	                	  if (s.contains("addVariable|http")){
	        					
	                		String ss=s.substring(s.indexOf("|"));
	    					String[] dati=ss.replace("|","&").split("&");
	    					
	    					// This local shadows the field of the same name.
	    					int conta=0;
	    					String ipf="";
	    					String id="";
	    					String ext="";
	    					for(int i=dati.length;i>0;i--){
	    						try{
	    							if(dati[i].length()>15){
	    								id=dati[i];
	    							}
	    							if(dati[i].length()>3){
	    								continue;
	    							}
	    							else
	    							{
	    								if(dati[i].equals("flv")){
	    									ext="flv";
	    								}
	    								if(dati[i].equals("mp4")){
	    									ext="mp4";
	    								}
	    								if(dati[i].equals("182")){
	    									continue;
	    								}
	    								
	    							int ip=Integer.parseInt(dati[i]);
	    							if (ip<255){
	    								ipf=ipf+dati[i]+".";
	    								conta++;
	    							}
	    							}
	    						
	    						}catch(Exception e ){ }
	    						
	    							
	    					}
	    					// Only when exactly three numbers were collected is the fixed last
	    					// part appended.
	    					if (conta==3){
	    						ipf=ipf+"17";
	    					}
	    					
	    					videolink="http://"+ipf+":182/d/"+
	    					id+"/video."+ext+"?start=0";
	    			}
	                	  
	                	 
	      
	 	        }
	      
	  	} catch (MalformedURLException mue) {
    	
		     System.out.println("Ouch - a MalformedURLException happened.");
		     mue.printStackTrace();
		
		  } catch (IOException ioe) {
		
		     System.out.println("Oops- an IOException happened.");
		     ioe.printStackTrace();
		
		  }

	}
	public void vk(String indirizzo){
		
		String link = indirizzo;

	      URL url;
	
	      StringBuilder sb=new StringBuilder();
		try {
			
	    	  videolink="";
			// get URL content

	        url = new URL(link);

	        InputStream is = url.openStream();

	        DataInputStream dis =new DataInputStream(new BufferedInputStream(is));

	        

	                  String s = "";

	                  while ((s = dis.readLine()) != null) {
	                	 
	                	  sb.append(s + '\n');
	        			
	        			if (s.contains("<source")){
	        					
	        					videolink=s.substring(s.indexOf("=")+2);
	        					videolink=videolink.substring(0,videolink.indexOf(" ")-1);
	        				break;
	        			}
	      
	 	        }
	      
	  	} catch (Exception ioe) {
		
		     System.out.println("Oops- an IOException happened.");
		     ioe.printStackTrace();
		
		  }

	}
	public void topvideo(String indirizzo){
		
		String link = indirizzo;

	      URL url;
	
	      StringBuilder sb=new StringBuilder();
		try {
			
	    	  videolink="";
			// get URL content

	        url = new URL(link);

	        InputStream is = url.openStream();

	        DataInputStream dis =new DataInputStream(new BufferedInputStream(is));

	        

	                  String s = "";

	                  while ((s = dis.readLine()) != null) {
	                	  
	                	  sb.append(s + '\n');
	        			
	        			// The first line with "file:" wins. Its value is the text between the
	        			// first pair of quotes.
	        			if (s.contains("file:")){
	        					
	        				videolink=s.substring(s.indexOf("\"")+1);
	        				videolink=videolink.substring(0,videolink.indexOf("\""));
	        				break;
	        				
	        					
	        			}
	        			if (s.toLowerCase().contains(".split(\'|\')")){
        					
	        				String tmp=s.replace("|", "#;#");
	        				String[] campi=tmp.split("#;#");
	        				String id="";
	        				String ip="http://50.7.168.138:";
	        				int porta=0;
	        				for(int i=0;i<campi.length;i++){
	        				    // The last field longer than 50 characters is used as id. The
	        				    // first 4-character field that parses as a number is the port, and
	        				    // it stays 0 if there is none.
	        				    if (campi[i].length()>50) 
	        				    	id=campi[i];
	        				    if(campi[i].length()==4&&porta==0){
	        				    	try{porta=Integer.parseInt(campi[i]);}catch(Exception e){}
	        					}
	        					
	        				}
	        				videolink=ip+Integer.toString(porta)+"/"+id+"/v.mp4";
	        				break;
	        					
	        			}
	      
	 	        }
	      
	  	} catch (MalformedURLException mue) {
		
		     System.out.println("Ouch - a MalformedURLException happened.");
		     mue.printStackTrace();
		
		  } catch (IOException ioe) {
		
		     System.out.println("Oops- an IOException happened.");
		     ioe.printStackTrace();
		
		  }

	}
	public void zinwa(String link){

	      URL url;
	
		try {
			
	    	  videolink="";
			// get URL content

	        url = new URL(link);

	        InputStream is = url.openStream();

	        DataInputStream dis =new DataInputStream(new BufferedInputStream(is));
	        String sss="",riga;
	        while ((riga = dis.readLine()) != null) sss+=riga+System.getProperty("line.separator");
	        
	       String s=sss;
	       String ssistema=System.getProperty("line.separator");
	       // There is no break, so unlike topvideo the last "file:" line wins.
	       for(String ssprw:s.split(ssistema)){
	    	   
	    	   if (ssprw.contains("file:")){
	    		   
	    			videolink=ssprw.substring(ssprw.indexOf("\"")+1);
		        	videolink=videolink.substring(0,videolink.indexOf("\""));
	       
	    	   }
	       }
	      
	  	} catch (MalformedURLException mue) {
		
		     System.out.println("Ouch - a MalformedURLException happened.");
		     mue.printStackTrace();
		
		  } catch (IOException ioe) {
		
		     System.out.println("Oops- an IOException happened.");
		     ioe.printStackTrace();
		
		  }

	}
	public void movshare(String link){
		try{
			main(link);
			
			String[] s=videolink.split(" ");
			for(int i=0;i<s.length;i++){
				String rigo=s[i];
				if(rigo.contains(".mp4")){
					String file = rigo.substring(rigo.indexOf("=") + 2);
					videolink = file.substring(0,file.indexOf("\"")).replace("\"", "");
					break;
				}
				if(rigo.contains(".flv")){
					String file = rigo.substring(rigo.indexOf("=") + 2);
					videolink = file.substring(0,file.indexOf("\"")).replace("\"", "");
					break;
				}
			}
		}catch(Exception e){videolink="";}
		
	}
	public void novamov(String lin){
		InputStream is = null;
		String link=lin.replace("http://www.novamov.com/file/", "http://www.novamov.com/mobile/player.php?v=");
		link=link.replace("http://www.novamov.com/video/", "http://www.novamov.com/mobile/player.php?v=");
		StringBuilder sb=new StringBuilder();
		try {
          videolink="";

          URL u = new URL(link);

          is = u.openStream();

          DataInputStream dis =new DataInputStream(new BufferedInputStream(is));

          String s = "";

          while ((s = dis.readLine()) != null) {
        	  
        	  
              sb.append(s + '\n');
              if (s.contains("<a href='http://")){
            	  videolink=s.replace("<a href=","").replace("'", "");
            	  
            	
            	  videolink=videolink.split(">Click here")[0].replace("\t", "");
            	
              break;
              }	        


          }
      
  	} catch (MalformedURLException mue) {

	     System.out.println("Ouch - a MalformedURLException happened.");
	     mue.printStackTrace();

	  } catch (IOException ioe) {
        
	     System.out.println("Oops- an IOException happened.");
	     ioe.printStackTrace();
	     
	  } finally {
		    try {
		        if (is!=null)is.close();
		    } catch (IOException e) {
		    	
		        // nothing to see here
		    }
		 }
	}
	public void videoweed(String link){
		link=link.replace("http://www.videoweed.es/video/", "http://www.videoweed.es/mobile/player.php?v=");
		link=link.replace("http://www.videoweed.es/file/", "http://www.videoweed.es/mobile/player.php?v=");
		StringBuilder sb=new StringBuilder();
		try {
          videolink="";

          URL url = new URL(link);
          HttpURLConnection connection = (HttpURLConnection)url.openConnection();
          connection.setRequestMethod("GET");
          connection.setDoOutput(true);
          connection.setReadTimeout(20000);
          connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");


          connection.connect();

          //get the input stream reader and read the input from the server
          DataInputStream dis =new DataInputStream(new BufferedInputStream(connection.getInputStream()));

          String s = "";

          while ((s = dis.readLine()) != null) {
        	  
        	  
              sb.append(s + '\n');
              if (s.contains("<a href=\"http://")){
            	  videolink=s.replace("<a href=","").replace("\"", "").replace(" id=\"dwllink\" style=\"margin-top:-5px; ?>\">Download</a><br>", "");
            	
            	
            	  videolink=videolink.split("><h3>")[0].replace("\t", "");
            	
              break;
              }	        


          }
      
  	} catch (MalformedURLException mue) {

	     System.out.println("Ouch - a MalformedURLException happened.");
	     mue.printStackTrace();

	  } catch (IOException ioe) {
        
	     System.out.println("Oops- an IOException happened.");
	     ioe.printStackTrace();
	     
	  } finally {
		   // This compares by reference. It holds only while videolink still points at the ""
		   // literal assigned above, which means no link line was found and no exception replaced
		   // it. The retry recurses from inside finally.
		   if (videolink==""&&tentativo<10){
			   tentativo++;
			   videoweed(link);
		   }
		 }
	}
	public void epornik(String lin){
		InputStream is = null;
		String link=lin.replace("http://www.videoweed.es/video/", "http://www.videoweed.es/mobile/player.php?v=");
		link=link.replace("http://www.videoweed.es/file/", "http://www.videoweed.es/mobile/player.php?v=");
		StringBuilder sb=new StringBuilder();
		try {
          videolink="";

          URL u = new URL(link);

          is = u.openStream();

          DataInputStream dis =new DataInputStream(new BufferedInputStream(is));

          String s = "";

          while ((s = dis.readLine()) != null) {
        	  
        	  
              sb.append(s + '\n');
              if (s.contains("s1.addVariable(\"file")){
            	  videolink=s.replace("s1.addVariable(\"file\",","").replace("\"", "").replace(");", "");
            	
              break;
              }	   
              else
              {
            	  // Each non-matching line sets null and "Link rimosso!", so a page without a
            	  // match ends that way. An empty page leaves "".
            	  videolink=null;
            	  errore="Link rimosso!";            	  
              }

          }
      
  	} catch (MalformedURLException mue) {

	     System.out.println("Ouch - a MalformedURLException happened.");
	     mue.printStackTrace();

	  } catch (IOException ioe) {
        
	     System.out.println("Oops- an IOException happened.");
	     ioe.printStackTrace();
	     
	  } finally {
		    try {
		        if (is!=null)is.close();
		    } catch (IOException e) {
		    	
		        // nothing to see here
		    }
		 }
	}
	public void youporn(String link){
		
		StringBuilder sb=new StringBuilder();
		try {
          videolink="";
         
          URL url = new URL(link);
          HttpURLConnection connection = (HttpURLConnection)url.openConnection();
          connection.setRequestMethod("GET");
          connection.setRequestProperty("Cookie", "age_verified=1");
          connection.setDoOutput(true);
          connection.setReadTimeout(20000);
          connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.1; Trident/6.0)");


          connection.connect();

          //get the input stream reader and read the input from the server
          DataInputStream dis =new DataInputStream(new BufferedInputStream(connection.getInputStream()));

          String s = "";

          while ((s = dis.readLine()) != null) {
        	  
        	  
              sb.append(s + '\n');
              
              if (s.contains("video_url") && s.split(" ").length>5){
            	  // Takes the sixth space-separated token. The two replaces change every "flv" and
            	  // "public" anywhere in that token.
            	  videolink=s.split(" ")[5].replace("'", "").replace(",", "").replace("flv","mp4").replace("public","mobile");
            	
              break;
              }	   
              else
              {
            	  videolink=null;
            	  errore="Link rimosso!";            	  
              }

          }
      
  	} catch (MalformedURLException mue) {

	     System.out.println("Ouch - a MalformedURLException happened.");
	     mue.printStackTrace();

	  } catch (IOException ioe) {
        
	     System.out.println("Oops- an IOException happened.");
	     ioe.printStackTrace();
	     
	  } 
	}
	/**
	 * Rebuilds links from the page fetched by main. One "</" chunk can add several entries. Any
	 * exception stops the scan but keeps the entries added so far. Afterwards videolink holds the
	 * last parsed link, not the page.
	 */
	public void htmlscan(String link){
		links.clear();
		try{
			String s=null;
			videolink="";
			main(link);
			String[] htm=videolink.split("</");
			for(int i=0;i<htm.length;i++){
				if (htm[i].toLowerCase().contains("http://vk.com/video_ext.php")){
					String[] htmc=htm[i].split("src");
					for(String ss:htmc){
						if(ss.contains("http://vk.com/video_ext.php")){
							s=ss;
						}
					}
					videolink=s.substring(s.indexOf("=")+1);
        			videolink=videolink.replace("\"","");
        			videolink=videolink.substring(0,videolink.indexOf(" "));
        			videolinks z=new videolinks();
        			z.nome = "VK";
        			z.link = HTMLDecoder.decode(videolink).replace("quot;", "");
        			links.add(z);
				}
				if (htm[i].toLowerCase().contains("http://www.nowvideo")){
						s=htm[i].toLowerCase().replace("iframe src", "href");
        				videolink=htm[i].replaceAll("(?i)iframe src", "href").substring(s.lastIndexOf("href=")+6);
        				videolink=videolink.substring(0,videolink.indexOf("\""));
        				videolinks z=new videolinks();
        				z.nome = s.substring(s.lastIndexOf(">")+1);
        				z.link = videolink.replace(" ","");
        				Log.v("Link",z.link);
        				links.add(z);
					}
				if (htm[i].toLowerCase().contains("http://www.topvideo.tv/embed-")){
					s=htm[i].toLowerCase().replace("iframe src", "href=");
        			// Here "iframe src" becomes "href=", so <iframe src="x" turns into <href=="x".
        			// +5 lands on ="x", and the next line skips =" to reach x.
        			videolink=htm[i].replaceAll("(?i)iframe src", "href=").substring(s.lastIndexOf("href")+5);
        			videolink=videolink.substring(videolink.indexOf("=\"")+2);
        			videolink=videolink.substring(0,videolink.indexOf("\""));
        			videolinks z=new videolinks();
        			z.nome = "Top Video";
        			z.link = videolink.replace(" ","");
        			Log.v("Link",z.link);
        			links.add(z);
					}
				if (htm[i].toLowerCase().contains("http://www.putlocker")){
					s=htm[i].toLowerCase().replace("iframe src", "href");
    				videolink=htm[i].replaceAll("(?i)iframe src", "href").substring(s.lastIndexOf("href=")+6);
    				videolink=videolink.substring(0,videolink.indexOf("\""));
    				videolinks z=new videolinks();
    				z.nome = s.substring(s.lastIndexOf(">")+1);
    				z.link = videolink.replace(" ","");
    				Log.v("Link",z.link);
    				links.add(z);
				}
				if (htm[i].toLowerCase().contains("zinwa.com")){
					s=htm[i].toLowerCase().replace("iframe src", "href");
    				videolink=htm[i].replaceAll("(?i)iframe src", "href").substring(s.lastIndexOf("href=")+6);
    				videolink=videolink.substring(0,videolink.indexOf("\""));
    				videolinks z=new videolinks();
    				z.nome = s.substring(s.lastIndexOf(">")+1);
    				z.link = videolink.replace(" ","");
    				Log.v("Link",z.link);
    				links.add(z);
				}
				if (htm[i].toLowerCase().contains("movshare.net")){
					s=htm[i].toLowerCase().replace("iframe src", "href");
    				videolink=htm[i].replaceAll("(?i)iframe src", "href").substring(s.lastIndexOf("href=")+6);
    				videolink=videolink.substring(0,videolink.indexOf("\""));
    				videolinks z=new videolinks();
    				z.nome = s.substring(s.lastIndexOf(">")+1);
    				z.link = videolink.replace(" ","");
    				Log.v("Link",z.link);
    				links.add(z);
				}
				if (htm[i].toLowerCase().contains("globalfile.co")){
					s=htm[i].toLowerCase().replace("iframe src", "href");
    				videolink=htm[i].replaceAll("(?i)iframe src", "href").substring(s.lastIndexOf("href=")+6);
    				videolink=videolink.substring(0,videolink.indexOf("\""));
    				videolinks z=new videolinks();
    				z.nome = s.substring(s.lastIndexOf(">")+1);
    				z.link = videolink.replace(" ","");
    				Log.v("Link",z.link);
    				links.add(z);
				}
				if (htm[i].toLowerCase().contains("http://flashdrive")){
					s=htm[i].toLowerCase().replace("iframe src", "href");
    				videolink=htm[i].replaceAll("(?i)iframe src", "href").substring(s.lastIndexOf("href=")+6);
    				videolink=videolink.substring(0,videolink.indexOf("\""));
    				videolinks z=new videolinks();
    				z.nome = s.substring(s.lastIndexOf(">")+1);
    				z.link = videolink.replace(" ","");
    				Log.v("Link",z.link);
    				links.add(z);
				}
			}
		}catch(Exception es){Log.v("ONE MULTIMEDIA HTML SCAN",String.valueOf(es.getMessage()));}
		
	}	
}
