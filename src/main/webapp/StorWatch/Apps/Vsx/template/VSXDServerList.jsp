<html>
<head><title><#subject#></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><#subject#></h1>
<p class="severity<#severity#>"><#message#></p>
<p><#text1#></p>
<p><#text2#></p>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="VSXDataCollect">
<input type="hidden" name="panel" value="<#panel#>">
<input type="hidden" name="reqtype" value="<#reqtype#>">
<input type="hidden" name="backpanel" value="<#backpanel#>">
<input type="hidden" name="subject" value="<#subject#>">
<input type="hidden" name="numservers" value="<#numservers#>">
<p><#title1#> <#number1#> <#title2#> <#number2#> <#title3#> <#number3#></p>
<table border="1">
<tr><th><#subh1#></th><th><#subh2#></th><th><#subh3#></th><th><#subh4#> <#subh42#></th>
<th><#subh5#> <#subh51#> / <#subh52#></th><th><#subh6#> <#subh61#> <#subh62#></th></tr>
<#servlist#>
</table>
<p><#reqfield#></p>
<input type="submit" value="<#nextbut#>">
<input type="<#cleartype#>" value="<#clearbut#>" <#onClickClear#>>
</form>
<p><a href="/servlet/StorWatch?request=VSXDataCollect&reqtype=<#reqtype#>&panel=DCstart"><#cancelbut#></a></p>
<ul><li><#exp1#></li><li><#exp2#></li><li><#exp3#></li><li><#exp4#></li><li><#exp5#></li><li><#exp6#></li><li><#exp7#></li></ul>
<script>
function ClearButton() {
  var f = document.forms[0];
  for (var i = 0; i < f.elements.length; i++) {
    var e = f.elements[i];
    if (e.type == "text" || e.type == "password") e.value = "";
    if (e.type == "checkbox") e.checked = false;
  }
}
</script>
</body>
</html>
