/*
 * Draws a pie chart inside a WebView with the Google Visualization loader script. buildChartData
 * turns labels and values into the row literal that renderPieChart splices into an
 * arrayToDataTable call in generated HTML.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class PieChartHtml {
	/**
	 * vals and allVal are parallel, and allVal needs at least vals.length entries. For vals
	 * {"A","B"} and allVal {3,5} the result is ['title','value'],['A',3],['B',5], with the header
	 * row first and no trailing comma. An empty vals gives just the header row followed by a
	 * comma.
	 */
	public static String buildChartData(String[] vals,int[] allVal)
	{
		String c="['title','value'],";
		for (int n=0;n<vals.length;n++)
		{
			// labels go into single-quoted JavaScript strings inside a script block
			String label = String.valueOf(vals[n]).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\u003c");
			if(n == vals.length-1)
				c+="['"+label+"',"+allVal[n]+"]";
			else
				c+="['"+label+"',"+allVal[n]+"],";
		}
		return c;
	}
	
	public static WebView renderPieChart(WebView webView,String chartData,boolean isShowlegend)
	{
		String html = "<html>"+
	       "  <head>"+
	       "    <script type=\"text/javascript\" src=\"jsapi.js\"></script>"+
	       "    <script type=\"text/javascript\">"+
	    "      google.load(\"visualization\", \"1\", {packages:[\"corechart\"]});"+
	       "      google.setOnLoadCallback(drawChart);"+
	       "      function drawChart() {"+
	       "        var data = google.visualization.arrayToDataTable(["+
	       chartData+
	       "        ]);"+
	       "        var options = {"+ 
	"          backgroundColor: 'white' ,  \t\t chartArea:{left:'15%',top:0,width:'60%',height:'90%'} "+
	       (isShowlegend?",legend: {position: 'right', textStyle: {fontSize: 18,bold: true,italic:true,color:'black'}},":",legend: 'none',")+
	"          pieSliceText: 'value',\t\t\t is3D: true,"+
	"           width:700 ,height:300" +
	"        };"+
	       "        var chart = new google.visualization.PieChart(document.getElementById('chart_div'));"+
	       "        chart.draw(data, options);"+
	       "      }"+
	       "    </script>"+
	       "   </head>"+
	       "  <body >"+
	       "     <div id=\"chart_div\"  \"></div>"+
	       "  </body>"+
	       "</html>";
	
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		webView.requestFocusFromTouch();
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
		return webView; 
	}
}
