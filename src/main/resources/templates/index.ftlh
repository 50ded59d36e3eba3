<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>数据库设计文档生成</title>
</head>
<body>
<h3>数据库设计文档生成</h3>
<form id="form">
    <p>数据库服务IP：<input name="dbIp"></p>
    <p>数据库服务端口：<input name="port"></p>
    <p>数据库服务用户名：<input name="dbUsername"></p>
    <p>数据库服务密码：<input name="dbPassword" type="password"></p>
    <p>文档输出路径：<input name="docOutputPath"></p>
    <p>表名前缀：<input name="prefixTable"></p>
    <p>服务名称：<input name="serviceName"></p>
    <button type="button" onclick="buildDoc()">生成文档</button>
</form>
<pre id="result"></pre>
<script>
function buildDoc() {
    var param = Object.fromEntries(new FormData(document.getElementById("form")));
    fetch("/build-doc/do-build-doc", {
        method: "POST",
        headers: {"Content-Type": "application/json"},
        body: JSON.stringify(param)
    }).then(function (res) {
        return res.json().then(function (body) {
            document.getElementById("result").textContent = res.ok ? JSON.stringify(body) : body.message;
        });
    });
}
</script>
</body>
</html>
