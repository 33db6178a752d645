/*
 * Splits a string on a literal delimiter, not a regex, and returns the pieces in order.
 */
package com.norleria.beatbox;

public class StringSplitter {
	int offset=0; 
	int limit=0;
	
		public static String[] split(String input, String delim) 
		{
		    String [] results = new String[0];
		    int pos;
		    
		    do 
		    { 
		    	
		        pos = input.indexOf(delim);
		        String token;
		        if( pos>=0)
		        { 
		        	token = input.substring(0, pos); 
		        }
		        else 
		        { 
		        	token = input; 
		        }
		        //expand the length of the array by one and add the found token
		        
		        String[] _res = new String[results.length+1];
		        for(int i=0;i<results.length;i++)
		        { 
		        	_res[i] = results[i];
		        }
		        _res[_res.length-1] = token;
		        results = _res;
		        
		        // No delimiter left, so the remainder was the last token.
		        if (pos<0) break;
		        input = input.substring(pos+delim.length(), input.length());
		        
		    } while (input.length()>0 && pos>=0);
		    return results;
		}
		

}
