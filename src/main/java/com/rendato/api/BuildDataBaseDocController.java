/*
 * Exposes a page route and a JSON endpoint. The endpoint validates connection and output settings,
 * then runs document generation synchronously within the request.
 */
package com.rendato.api;

import com.rendato.BuildDoc;
import com.rendato.util.Result;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 操作接口
 */
@Controller("beforeApplyChangeController.v1")
@RequestMapping("/build-doc")
public class BuildDataBaseDocController {


    @GetMapping
    public String getDocParamPage() {
        // This is a view name that the configured view resolver maps to the index template, not
        // text written as the response body.
        return "index";
    }

    @PostMapping("/do-build-doc")
    @ResponseBody
    public Result<?> doBuildDoc(@RequestBody Map<String, String> param) {

        String dbIp = param.get("dbIp");
        String port = param.get("port");
        String dbUsername = param.get("dbUsername");
        String dbPassword = param.get("dbPassword");
        String docOutputPath = param.get("docOutputPath");
        String prefixTable = param.get("prefixTable");
        String serviceName = param.get("serviceName");

        // Each blank required field throws a RuntimeException, so the generator runs only when all
        // five are present; prefixTable and serviceName are passed on unchecked and may be null.
        if (StringUtils.isBlank(dbIp)){
            throw  new RuntimeException("数据库服务IP为空！");
        }
        if (StringUtils.isBlank(port)){
            throw  new RuntimeException("数据库服务端口为空！");
        }

        if (StringUtils.isBlank(dbUsername)){
            throw  new RuntimeException("数据库服务用户名为空！");
        }
        if (StringUtils.isBlank(dbPassword)){
            throw  new RuntimeException("数据库服务密码为空！");
        }
        if (StringUtils.isBlank(docOutputPath)){
            throw  new RuntimeException("文档输出路径为空！");
        }

        // This call blocks until the document is written and the pool is closed, and any generator
        // exception propagates instead of a success result being returned.
        BuildDoc.builddoc(dbIp, port, dbUsername, dbPassword, docOutputPath,prefixTable,serviceName);
        return  Result.success();

    }
}
